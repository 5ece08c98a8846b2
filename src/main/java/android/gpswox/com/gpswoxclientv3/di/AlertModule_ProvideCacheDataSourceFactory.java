/*
 * Dagger factory that builds an AlertCacheDataSource from an AlertDao. get resolves the DAO from
 * its provider on each call and hands it to the static provideCacheDataSource. That method calls
 * AlertModule.INSTANCE and fails if the result is null.
 */
package android.gpswox.com.gpswoxclientv3.di;

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.local.AlertCacheDataSource;
import android.gpswox.com.gpswoxclientv3.utils.database.daos.AlertDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlertModule_ProvideCacheDataSourceFactory implements Factory<AlertCacheDataSource> {
  private final Provider<AlertDao> alertDaoProvider;

  public AlertModule_ProvideCacheDataSourceFactory(Provider<AlertDao> alertDaoProvider) {
    this.alertDaoProvider = alertDaoProvider;
  }

  @Override
  public AlertCacheDataSource get() {
    // Each call resolves the DAO again, so this factory itself keeps no instance.
    return provideCacheDataSource(alertDaoProvider.get());
  }

  public static AlertModule_ProvideCacheDataSourceFactory create(
      Provider<AlertDao> alertDaoProvider) {
    return new AlertModule_ProvideCacheDataSourceFactory(alertDaoProvider);
  }

  public static AlertCacheDataSource provideCacheDataSource(AlertDao alertDao) {
    // Throws when the module returns null, so callers never receive a null data source.
    return Preconditions.checkNotNullFromProvides(AlertModule.INSTANCE.provideCacheDataSource(alertDao));
  }
}
