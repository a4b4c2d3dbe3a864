/*
 * Constructs DefaultRegistrationRepository by calling its constructor directly, taking a
 * RegistrationNetworkDataSource from the injected provider on each get(). Unlike
 * RegistrationModule_ProvideRepositoryFactory, it never goes through a module method, so no
 * checkNotNullFromProvides wrapper is involved.
 */
package android.gpswox.com.gpswoxclientv3.registration.data.source;

import android.gpswox.com.gpswoxclientv3.registration.data.source.remote.RegistrationNetworkDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultRegistrationRepository_Factory implements Factory<DefaultRegistrationRepository> {
  private final Provider<RegistrationNetworkDataSource> registrationNetworkDataSourceProvider;

  public DefaultRegistrationRepository_Factory(
      Provider<RegistrationNetworkDataSource> registrationNetworkDataSourceProvider) {
    this.registrationNetworkDataSourceProvider = registrationNetworkDataSourceProvider;
  }

  @Override
  public DefaultRegistrationRepository get() {
    return newInstance(registrationNetworkDataSourceProvider.get());
  }

  public static DefaultRegistrationRepository_Factory create(
      Provider<RegistrationNetworkDataSource> registrationNetworkDataSourceProvider) {
    return new DefaultRegistrationRepository_Factory(registrationNetworkDataSourceProvider);
  }

  /**
   * Lets callers that already hold a data source build the repository without a provider.
   */
  public static DefaultRegistrationRepository newInstance(
      RegistrationNetworkDataSource registrationNetworkDataSource) {
    // Every call produces a fresh repository, and this factory caches nothing between calls.
    return new DefaultRegistrationRepository(registrationNetworkDataSource);
  }
}
