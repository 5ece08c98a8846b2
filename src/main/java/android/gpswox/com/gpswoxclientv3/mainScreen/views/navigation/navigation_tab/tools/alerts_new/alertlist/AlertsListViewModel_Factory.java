/*
 * Builds AlertsListViewModel instances for Dagger. The constructor and the static create keep the
 * two providers. Each call to get reads a SavedStateHandle and an AlertsRepository from them and
 * hands both to newInstance, which invokes the view model constructor. Unlike the detail factory,
 * no Context is supplied.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist;

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsListViewModel_Factory implements Factory<AlertsListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AlertsRepository> alertsRepositoryProvider;

  public AlertsListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlertsRepository> alertsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.alertsRepositoryProvider = alertsRepositoryProvider;
  }

  @Override
  public AlertsListViewModel get() {
    // Both providers are queried on each call, in the order of the view model constructor's
    // parameters. Because the two types differ, swapping them would not compile.
    return newInstance(savedStateHandleProvider.get(), alertsRepositoryProvider.get());
  }

  public static AlertsListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlertsRepository> alertsRepositoryProvider) {
    return new AlertsListViewModel_Factory(savedStateHandleProvider, alertsRepositoryProvider);
  }

  public static AlertsListViewModel newInstance(SavedStateHandle savedStateHandle,
      AlertsRepository alertsRepository) {
    return new AlertsListViewModel(savedStateHandle, alertsRepository);
  }
}
