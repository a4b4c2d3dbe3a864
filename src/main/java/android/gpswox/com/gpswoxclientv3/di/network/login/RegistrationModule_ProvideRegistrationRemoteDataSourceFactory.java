/*
 * Supplies a RegistrationNetworkDataSource by asking the injected provider for a
 * LoginNetworkManager and passing it to
 * RegistrationModule.INSTANCE.provideRegistrationRemoteDataSource. The static create and
 * provideRegistrationRemoteDataSource methods let callers build the factory, or get a data source
 * without holding a provider, and get() chains through the latter.
 */
package android.gpswox.com.gpswoxclientv3.di.network.login;

import android.gpswox.com.gpswoxclientv3.registration.data.source.remote.RegistrationNetworkDataSource;
import android.gpswox.com.gpswoxclientv3.utils.networking.LoginNetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistrationModule_ProvideRegistrationRemoteDataSourceFactory implements Factory<RegistrationNetworkDataSource> {
  private final Provider<LoginNetworkManager> networkingManagerProvider;

  public RegistrationModule_ProvideRegistrationRemoteDataSourceFactory(
      Provider<LoginNetworkManager> networkingManagerProvider) {
    this.networkingManagerProvider = networkingManagerProvider;
  }

  @Override
  public RegistrationNetworkDataSource get() {
    // A LoginNetworkManager is requested on every get(), so whether instances are shared depends
    // on how the provider is scoped, not on this class.
    return provideRegistrationRemoteDataSource(networkingManagerProvider.get());
  }

  public static RegistrationModule_ProvideRegistrationRemoteDataSourceFactory create(
      Provider<LoginNetworkManager> networkingManagerProvider) {
    return new RegistrationModule_ProvideRegistrationRemoteDataSourceFactory(networkingManagerProvider);
  }

  public static RegistrationNetworkDataSource provideRegistrationRemoteDataSource(
      LoginNetworkManager networkingManager) {
    return Preconditions.checkNotNullFromProvides(RegistrationModule.INSTANCE.provideRegistrationRemoteDataSource(networkingManager));
  }
}
