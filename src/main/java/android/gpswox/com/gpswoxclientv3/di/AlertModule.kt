/*
 * Tells Hilt how to build the alert data layer for the app-wide component. It supplies a network
 * source over NetworkingManager, a cache source over AlertDao, and a repository that joins both
 * with AlertCacheMapper. Each binding is a singleton, so every injection point gets the same
 * instance. MainApplication wires the same factories by hand.
 */
package android.gpswox.com.gpswoxclientv3.di

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.mappers.AlertCacheMapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.DefaultAlertRepository
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.local.AlertCacheDataSource
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.local.AlertCacheDataSourceImpl
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.AlertNetworkDataSource
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.AlertNetworkDataSourceImpl
import android.gpswox.com.gpswoxclientv3.utils.database.daos.AlertDao
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AlertModule {

    /**
     * The remote source gets the NetworkingManager that AppModule provides, so it uses that
     * Retrofit and OkHttp setup.
     */
    @Singleton
    @Provides
    fun provideAlertRemoteDataSource(networkingManager: NetworkingManager): AlertNetworkDataSource =
        AlertNetworkDataSourceImpl(networkingManager)

    @Singleton
    @Provides
    fun provideCacheDataSource(alertDao: AlertDao): AlertCacheDataSource = AlertCacheDataSourceImpl(alertDao)

    /**
     * Depends on the two providers above, so requesting the repository builds them first if they
     * do not exist yet.
     */
    @Singleton
    @Provides
    fun provideRepository(
        alertNetworkDataSource: AlertNetworkDataSource,
        alertCacheDataSource: AlertCacheDataSource,
        alertCacheMapper: AlertCacheMapper
    ): AlertsRepository = DefaultAlertRepository(alertNetworkDataSource, alertCacheDataSource, alertCacheMapper)
}
