/*
 * Dagger factory that builds an AlertNetworkDataSource from a NetworkingManager. get pulls a
 * NetworkingManager from its provider on each call and passes it to the static
 * provideAlertRemoteDataSource. That method delegates to AlertModule.INSTANCE and rejects a null
 * result. create is the static entry point that wraps the provider.
 */
package android.gpswox.com.gpswoxclientv3.di;

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.AlertNetworkDataSource;
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlertModule_ProvideAlertRemoteDataSourceFactory implements Factory<AlertNetworkDataSource> {
  private final Provider<NetworkingManager> networkingManagerProvider;

  public AlertModule_ProvideAlertRemoteDataSourceFactory(
      Provider<NetworkingManager> networkingManagerProvider) {
    this.networkingManagerProvider = networkingManagerProvider;
  }

  @Override
  public AlertNetworkDataSource get() {
    // No caching happens here: each get asks the provider again and builds a new data source
    // through the module.
    return provideAlertRemoteDataSource(networkingManagerProvider.get());
  }

  public static AlertModule_ProvideAlertRemoteDataSourceFactory create(
      Provider<NetworkingManager> networkingManagerProvider) {
    return new AlertModule_ProvideAlertRemoteDataSourceFactory(networkingManagerProvider);
  }

  public static AlertNetworkDataSource provideAlertRemoteDataSource(
      NetworkingManager networkingManager) {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AlertModule.INSTANCE.provideAlertRemoteDataSource(networkingManager));
  }
}
