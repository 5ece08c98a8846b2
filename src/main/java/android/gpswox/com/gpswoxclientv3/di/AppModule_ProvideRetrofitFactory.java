/*
 * Dagger factory for Retrofit. It combines a Gson provider and an OkHttpClient provider. get
 * resolves both on each call and passes them, Gson first, to AppModule.INSTANCE.provideRetrofit
 * through the static method. The module's result is checked for null.
 */
package android.gpswox.com.gpswoxclientv3.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofitFactory(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is resolved before OkHttpClient, matching the order of the module method's parameters.
    return provideRetrofit(gsonProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofitFactory(gsonProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
    // Throws rather than returning a null Retrofit.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofit(gson, okHttpClient));
  }
}
