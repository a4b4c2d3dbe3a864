/*
 * Declares the single call that injects dependencies into a RegistrationActivity.
 */
package android.gpswox.com.gpswoxclientv3.registration;

public interface RegistrationActivity_GeneratedInjector {
  void injectRegistrationActivity(RegistrationActivity registrationActivity);
}
