package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new;

/**
 * Fills the injected members of an AlertsNewActivity instance.
 */
public interface AlertsNewActivity_GeneratedInjector {
  void injectAlertsNewActivity(AlertsNewActivity alertsNewActivity);
}
