/*
 * AlertsNewActivity extends this class for its dependency injection. The constructor registers a
 * listener, so injection runs once a context is available, which happens during onCreate. The
 * component manager is created lazily under a lock and builds the component that inject() uses,
 * and a flag keeps injection to a single run. The view model factory is also routed through Hilt.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the @AndroidEntryPoint AlertsNewActivity: builds its activity component, injects it once a context
 * is available, and hands Hilt's view model factory to by viewModels().
 */
public abstract class Hilt_AlertsNewActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the locked check below never sees a half-built manager from another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AlertsNewActivity() {
    super();
    // Registered in the constructor so it is in place before onCreate dispatches context
    // availability.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Checked again inside the lock so two threads racing here build only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Set before injecting, so a repeated context-available callback does not inject twice.
    if (!injected) {
      injected = true;
      ((AlertsNewActivity_GeneratedInjector) this.generatedComponent()).injectAlertsNewActivity(UnsafeCasts.<AlertsNewActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory, so view models with no Hilt bindings are still made by it.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
