package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail;

/**
 * Fills the injected members of an AlertDetailFragment instance.
 */
public interface AlertDetailFragment_GeneratedInjector {
  void injectAlertDetailFragment(AlertDetailFragment alertDetailFragment);
}
