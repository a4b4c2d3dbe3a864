package android.gpswox.com.gpswoxclientv3.base;

/**
 * Fills the injected members of the MainApplication instance.
 */
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
