/*
 * Makes AlertsListViewModel known to Hilt: BindsModule files the instance in a map of ViewModels
 * keyed by its fully qualified class name, and KeyModule contributes that same name to a set of
 * strings.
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
    private static final String VIEW_MODEL_KEY =
      "android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel";

    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey(VIEW_MODEL_KEY)
    public abstract ViewModel binds(AlertsListViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Kept identical to the key in BindsModule; a different string would leave the set naming a
     * view model that the map has no entry for.
     */
    private static final String VIEW_MODEL_KEY =
      "android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel";

    @Provides
    @IntoSet
    public static String provide() {
      return VIEW_MODEL_KEY;
    }
  }
}
