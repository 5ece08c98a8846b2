/*
 * Provides the app-wide networking stack to Hilt. It builds an OkHttpClient with logging and
 * ApiInterceptor, a Retrofit with the NetworkResponse call adapter and a Gson converter, and the
 * NetworkingManager API built from that Retrofit.
 */
package android.gpswox.com.gpswoxclientv3.di

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponseAdapterFactory
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.utils.networking.ApiInterceptor
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The cast throws ClassCastException if the application class is not MainApplication.
     */
    @Singleton
    @Provides
    fun provideApplication(@ApplicationContext app: Context): MainApplication = app as MainApplication

    /**
     * OkHttp runs interceptors in the order they are added, so the log shows each request before
     * ApiInterceptor has handled it.
     */
    @Singleton
    @Provides
    fun providesOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, interceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(interceptor)
            .build()

    /**
     * The base URL is a placeholder: ApiInterceptor sends each call to the stored server.
     */
    @Singleton
    @Provides
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(ApiInterceptor.PLACEHOLDER_URL)
        .client(okHttpClient)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Retrofit builds the implementation of the NetworkingManager interface from its annotated
     * methods.
     */
    @Singleton
    @Provides
    fun provideNetworkManager(retrofit: Retrofit): NetworkingManager = retrofit.create(NetworkingManager::class.java)
}
