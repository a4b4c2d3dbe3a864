/*
 * Registers RegistrationViewModel through two modules that share one string key. BindsModule puts
 * the view model into a map under that key, and KeyModule adds the same string to a set, so both
 * entries name the same view model.
 */
package android.gpswox.com.gpswoxclientv3.registration;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RegistrationViewModel_HiltModules {
  private RegistrationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private static final String VIEW_MODEL_KEY =
      "android.gpswox.com.gpswoxclientv3.registration.RegistrationViewModel";

    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey(VIEW_MODEL_KEY)
    public abstract ViewModel binds(RegistrationViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * This key must hold exactly the same text as BindsModule.VIEW_MODEL_KEY, because the set
     * entry and the map entry are meant to match.
     */
    private static final String VIEW_MODEL_KEY =
      "android.gpswox.com.gpswoxclientv3.registration.RegistrationViewModel";

    @Provides
    @IntoSet
    public static String provide() {
      return VIEW_MODEL_KEY;
    }
  }
}
