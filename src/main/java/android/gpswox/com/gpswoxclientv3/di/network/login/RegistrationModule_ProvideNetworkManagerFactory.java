/*
 * Supplies a LoginNetworkManager to the dependency graph. Each get() call takes a Retrofit from
 * the injected provider and passes it to RegistrationModule.INSTANCE.provideNetworkManager.
 */
package android.gpswox.com.gpswoxclientv3.di.network.login;

import android.gpswox.com.gpswoxclientv3.utils.networking.LoginNetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RegistrationModule_ProvideNetworkManagerFactory implements Factory<LoginNetworkManager> {
  private final Provider<Retrofit> retrofitProvider;

  public RegistrationModule_ProvideNetworkManagerFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginNetworkManager get() {
    return provideNetworkManager(retrofitProvider.get());
  }

  public static RegistrationModule_ProvideNetworkManagerFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RegistrationModule_ProvideNetworkManagerFactory(retrofitProvider);
  }

  public static LoginNetworkManager provideNetworkManager(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null manager never
    // reaches the classes that receive it.
    return Preconditions.checkNotNullFromProvides(RegistrationModule.INSTANCE.provideNetworkManager(retrofit));
  }
}
