/*
 * Creates RegistrationViewModel instances by taking a RegistrationRepository from the injected
 * provider and passing it to the view model's constructor.
 */
package android.gpswox.com.gpswoxclientv3.registration;

import android.gpswox.com.gpswoxclientv3.registration.data.source.RegistrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  private final Provider<RegistrationRepository> registrationRepositoryProvider;

  public RegistrationViewModel_Factory(
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    this.registrationRepositoryProvider = registrationRepositoryProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // Each get() builds a new view model, and this factory keeps no instance.
    return newInstance(registrationRepositoryProvider.get());
  }

  public static RegistrationViewModel_Factory create(
      Provider<RegistrationRepository> registrationRepositoryProvider) {
    return new RegistrationViewModel_Factory(registrationRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository construct the view model without going through a
   * provider.
   */
  public static RegistrationViewModel newInstance(
      RegistrationRepository registrationRepository) {
    return new RegistrationViewModel(registrationRepository);
  }
}
