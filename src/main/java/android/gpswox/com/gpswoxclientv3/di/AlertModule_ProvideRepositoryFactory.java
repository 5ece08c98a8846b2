/*
 * Dagger factory for AlertsRepository. It holds providers for the network data source, the cache
 * data source and the AlertCacheMapper. get resolves all three and passes them to the static
 * provideRepository, which calls AlertModule.INSTANCE.provideRepository and rejects a null result.
 * Because the providers are resolved on every get, whether the parts are shared depends on how
 * those providers are scoped.
 */
package android.gpswox.com.gpswoxclientv3.di;

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.mappers.AlertCacheMapper;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.local.AlertCacheDataSource;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.AlertNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlertModule_ProvideRepositoryFactory implements Factory<AlertsRepository> {
  // The three provider fields are set only in the constructor and are read in get.
  private final Provider<AlertNetworkDataSource> alertNetworkDataSourceProvider;

  private final Provider<AlertCacheDataSource> alertCacheDataSourceProvider;

  private final Provider<AlertCacheMapper> alertCacheMapperProvider;

  public AlertModule_ProvideRepositoryFactory(
      Provider<AlertNetworkDataSource> alertNetworkDataSourceProvider,
      Provider<AlertCacheDataSource> alertCacheDataSourceProvider,
      Provider<AlertCacheMapper> alertCacheMapperProvider) {
    this.alertNetworkDataSourceProvider = alertNetworkDataSourceProvider;
    this.alertCacheDataSourceProvider = alertCacheDataSourceProvider;
    this.alertCacheMapperProvider = alertCacheMapperProvider;
  }

  @Override
  public AlertsRepository get() {
    // The providers are resolved in argument order, network then cache then mapper, on every call.
    return provideRepository(alertNetworkDataSourceProvider.get(), alertCacheDataSourceProvider.get(), alertCacheMapperProvider.get());
  }

  public static AlertModule_ProvideRepositoryFactory create(
      Provider<AlertNetworkDataSource> alertNetworkDataSourceProvider,
      Provider<AlertCacheDataSource> alertCacheDataSourceProvider,
      Provider<AlertCacheMapper> alertCacheMapperProvider) {
    // The arguments keep the same order as the constructor's parameters.
    return new AlertModule_ProvideRepositoryFactory(alertNetworkDataSourceProvider, alertCacheDataSourceProvider, alertCacheMapperProvider);
  }

  public static AlertsRepository provideRepository(
      AlertNetworkDataSource alertNetworkDataSource,
      AlertCacheDataSource alertCacheDataSource, AlertCacheMapper alertCacheMapper) {
    // The module's return value is checked, and null throws before it reaches a caller.
    return Preconditions.checkNotNullFromProvides(AlertModule.INSTANCE.provideRepository(alertNetworkDataSource, alertCacheDataSource, alertCacheMapper));
  }
}
