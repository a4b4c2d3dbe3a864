/*
 * Builds a RegistrationRepository from a RegistrationNetworkDataSource through
 * RegistrationModule.INSTANCE.provideRepository. This is the last link in the chain set up by the
 * neighbouring factories: Retrofit, then LoginNetworkManager, then data source, then repository.
 */
package android.gpswox.com.gpswoxclientv3.di.network.login;

import android.gpswox.com.gpswoxclientv3.registration.data.source.RegistrationRepository;
import android.gpswox.com.gpswoxclientv3.registration.data.source.remote.RegistrationNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistrationModule_ProvideRepositoryFactory implements Factory<RegistrationRepository> {
  private final Provider<RegistrationNetworkDataSource> registrationNetworkDataSourceProvider;

  public RegistrationModule_ProvideRepositoryFactory(
      Provider<RegistrationNetworkDataSource> registrationNetworkDataSourceProvider) {
    this.registrationNetworkDataSourceProvider = registrationNetworkDataSourceProvider;
  }

  @Override
  public RegistrationRepository get() {
    // The data source is fetched from the provider on every call, so any caching comes from the
    // provider.
    return provideRepository(registrationNetworkDataSourceProvider.get());
  }

  public static RegistrationModule_ProvideRepositoryFactory create(
      Provider<RegistrationNetworkDataSource> registrationNetworkDataSourceProvider) {
    return new RegistrationModule_ProvideRepositoryFactory(registrationNetworkDataSourceProvider);
  }

  public static RegistrationRepository provideRepository(
      RegistrationNetworkDataSource registrationNetworkDataSource) {
    // A null returned by the module method raises an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(RegistrationModule.INSTANCE.provideRepository(registrationNetworkDataSource));
  }
}
