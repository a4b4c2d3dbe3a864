package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist;

/**
 * Fills the injected members of an AlertListFragment instance.
 */
public interface AlertListFragment_GeneratedInjector {
  void injectAlertListFragment(AlertListFragment alertListFragment);
}
