/*
 * Dagger factory for OkHttpClient. It holds a provider for the HttpLoggingInterceptor and a
 * provider for a general Interceptor. get resolves both on each call and passes them to
 * AppModule.INSTANCE.providesOkHttpClient through the static method. That method rejects a null
 * client.
 */
package android.gpswox.com.gpswoxclientv3.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  // Typed as HttpLoggingInterceptor, so it can only be satisfied by a binding of that exact type.
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // Typed as the plain Interceptor interface, so the graph decides which implementation fills it.
  private final Provider<Interceptor> interceptorProvider;

  public AppModule_ProvidesOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logging interceptor is resolved first, then the general one, in the module's parameter
    // order.
    return providesOkHttpClient(loggingInterceptorProvider.get(), interceptorProvider.get());
  }

  public static AppModule_ProvidesOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider) {
    return new AppModule_ProvidesOkHttpClientFactory(loggingInterceptorProvider, interceptorProvider);
  }

  public static OkHttpClient providesOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      Interceptor interceptor) {
    // A null client from the module throws here instead of reaching Retrofit.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesOkHttpClient(loggingInterceptor, interceptor));
  }
}
