/*
 * Builds AlertDetailViewModel instances for Dagger. The constructor and the static create only
 * store the three providers. Each call to get then pulls a SavedStateHandle, an AlertsRepository
 * and a Context from them, in that order. It passes them to newInstance, which calls the view
 * model constructor. Whether those dependencies are fresh or shared depends on how each provider
 * was bound, not on this class.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail;

import android.content.Context;
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertDetailViewModel_Factory implements Factory<AlertDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AlertsRepository> alertsRepositoryProvider;

  private final Provider<Context> contextProvider;

  public AlertDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlertsRepository> alertsRepositoryProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.alertsRepositoryProvider = alertsRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertDetailViewModel get() {
    // The providers are read on every call rather than once at construction, so each view model
    // receives whatever the providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), alertsRepositoryProvider.get(), contextProvider.get());
  }

  public static AlertDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AlertsRepository> alertsRepositoryProvider, Provider<Context> contextProvider) {
    return new AlertDetailViewModel_Factory(savedStateHandleProvider, alertsRepositoryProvider, contextProvider);
  }

  public static AlertDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      AlertsRepository alertsRepository, Context context) {
    return new AlertDetailViewModel(savedStateHandle, alertsRepository, context);
  }
}
