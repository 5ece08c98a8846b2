/*
 * Builds the networking and alert-repository providers by hand from the DI module factories. On
 * start it records itself in a static instance and sets up preferences and Firebase. Nothing in
 * the graph is created until a provider's get() is first called. DoubleCheck then keeps that first
 * result, so the repository and every caller of networkingManager share one NetworkingManager.
 */
package android.gpswox.com.gpswoxclientv3.base

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.mappers.AlertCacheMapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository
import android.gpswox.com.gpswoxclientv3.di.AlertModule_ProvideAlertRemoteDataSourceFactory
import android.gpswox.com.gpswoxclientv3.di.AlertModule_ProvideCacheDataSourceFactory
import android.gpswox.com.gpswoxclientv3.di.AlertModule_ProvideRepositoryFactory
import android.gpswox.com.gpswoxclientv3.di.AppModule_ProvideNetworkManagerFactory
import android.gpswox.com.gpswoxclientv3.di.AppModule_ProvideRetrofitFactory
import android.gpswox.com.gpswoxclientv3.di.AppModule_ProvidesOkHttpClientFactory
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.gpswox.com.gpswoxclientv3.utils.networking.ApiInterceptor
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.app.Application
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import dagger.hilt.android.HiltAndroidApp
import dagger.internal.DoubleCheck
import net.alexandroid.shpref.ShPref
import okhttp3.logging.HttpLoggingInterceptor
import javax.inject.Provider

/**
 * Holds the app's one networking and database graph, wired through the DI factories the way the
 * Hilt component would, so the screens and view models share it.
 */
@HiltAndroidApp
class MainApplication : Application() {

    /**
     * Gson and the two interceptors feed an OkHttpClient, which feeds Retrofit, which yields
     * NetworkingManager. The logger writes at BASIC level under the tag "OkHttp". The inner
     * lambdas run only on the first get(), since nothing but DoubleCheck calls this chain.
     */
    val networkingManagerProvider: Provider<NetworkingManager> = DoubleCheck.provider(
        AppModule_ProvideNetworkManagerFactory.create(
            AppModule_ProvideRetrofitFactory.create(
                Provider { Gson() },
                AppModule_ProvidesOkHttpClientFactory.create(
                    Provider { HttpLoggingInterceptor { Log.d("OkHttp", it) }.setLevel(HttpLoggingInterceptor.Level.BASIC) },
                    Provider { ApiInterceptor() }
                )
            )
        )
    )

    /**
     * Reusing networkingManagerProvider makes the repository share the cached NetworkingManager.
     * The database lambda runs only when the repository is first requested, so it never runs while
     * this object is being constructed.
     */
    val alertsRepositoryProvider: Provider<AlertsRepository> = DoubleCheck.provider(
        AlertModule_ProvideRepositoryFactory.create(
            AlertModule_ProvideAlertRemoteDataSourceFactory.create(networkingManagerProvider),
            AlertModule_ProvideCacheDataSourceFactory.create(Provider { AppDatabase.getDatabase(this).alertDao() }),
            Provider { AlertCacheMapper() }
        )
    )

    val networkingManager: NetworkingManager
        get() = networkingManagerProvider.get()

    override fun onCreate() {
        super.onCreate()
        // Set first: code that reads MainApplication.instance before this line runs gets an
        // UninitializedPropertyAccessException.
        instance = this
        // ShPref is set up here, before any activity starts, because BaseActivity reads the stored
        // language as each activity attaches its context.
        ShPref.init(this)
        FirebaseApp.initializeApp(this)
    }

    fun mMainApplicationInstance(): MainApplication = instance

    companion object {
        lateinit var instance: MainApplication
            private set
    }
}
