/*
 * Dagger factory that builds a NetworkingManager from a Retrofit instance. get takes a Retrofit
 * from its provider on each call and passes it to AppModule.INSTANCE.provideNetworkManager through
 * the static provideNetworkManager, which rejects a null result.
 */
package android.gpswox.com.gpswoxclientv3.di;

import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideNetworkManagerFactory implements Factory<NetworkingManager> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideNetworkManagerFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkingManager get() {
    // Resolves Retrofit on every call; this factory stores no NetworkingManager.
    return provideNetworkManager(retrofitProvider.get());
  }

  public static AppModule_ProvideNetworkManagerFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideNetworkManagerFactory(retrofitProvider);
  }

  public static NetworkingManager provideNetworkManager(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null module result into an exception.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNetworkManager(retrofit));
  }
}
