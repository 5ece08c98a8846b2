/*
 * Builds DefaultAlertRepository instances for Dagger from three providers: a network data source,
 * a cache data source and a cache mapper. The constructor and the static create both only store
 * the providers. Each get call reads one value from every provider and passes them to newInstance
 * in a fixed order: network first, then cache, then mapper. newInstance calls the repository
 * constructor.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source;

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.mappers.AlertCacheMapper;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.local.AlertCacheDataSource;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.AlertNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAlertRepository_Factory implements Factory<DefaultAlertRepository> {
  private final Provider<AlertNetworkDataSource> alertNetworkDataSourceProvider;

  private final Provider<AlertCacheDataSource> alertCacheDataSourceProvider;

  /**
   * This supplies the AlertCacheMapper that becomes the repository's third constructor argument.
   * What Dagger injects here is decided by the type, not by the field name.
   */
  private final Provider<AlertCacheMapper> newsCacheMapperProvider;

  public DefaultAlertRepository_Factory(
      Provider<AlertNetworkDataSource> alertNetworkDataSourceProvider,
      Provider<AlertCacheDataSource> alertCacheDataSourceProvider,
      Provider<AlertCacheMapper> newsCacheMapperProvider) {
    this.alertNetworkDataSourceProvider = alertNetworkDataSourceProvider;
    this.alertCacheDataSourceProvider = alertCacheDataSourceProvider;
    this.newsCacheMapperProvider = newsCacheMapperProvider;
  }

  @Override
  public DefaultAlertRepository get() {
    // Each provider is queried once per call, so the repository gets whatever the providers yield
    // at that moment. The argument order must follow the DefaultAlertRepository constructor.
    return newInstance(alertNetworkDataSourceProvider.get(), alertCacheDataSourceProvider.get(), newsCacheMapperProvider.get());
  }

  public static DefaultAlertRepository_Factory create(
      Provider<AlertNetworkDataSource> alertNetworkDataSourceProvider,
      Provider<AlertCacheDataSource> alertCacheDataSourceProvider,
      Provider<AlertCacheMapper> newsCacheMapperProvider) {
    return new DefaultAlertRepository_Factory(alertNetworkDataSourceProvider, alertCacheDataSourceProvider, newsCacheMapperProvider);
  }

  /**
   * Because this is static, a repository can be built from ready instances without creating any
   * providers.
   */
  public static DefaultAlertRepository newInstance(
      AlertNetworkDataSource alertNetworkDataSource, AlertCacheDataSource alertCacheDataSource,
      AlertCacheMapper newsCacheMapper) {
    return new DefaultAlertRepository(alertNetworkDataSource, alertCacheDataSource, newsCacheMapper);
  }
}
