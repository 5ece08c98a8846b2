/*
 * Registers AlertsListViewModel with Hilt using the same two-module pattern as the detail view.
 * BindsModule binds the view model into the ViewModel map, keyed by its fully qualified class
 * name. KeyModule contributes that same name to a string set.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AlertsListViewModel_HiltModules {
  private AlertsListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel")
    public abstract ViewModel binds(AlertsListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is kept identical to the StringKey on binds. If the two differed, the set entry and
      // the map key would name different view models.
      return "android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel";
    }
  }
}
