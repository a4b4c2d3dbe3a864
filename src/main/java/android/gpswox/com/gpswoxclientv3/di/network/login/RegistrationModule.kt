/*
 * Wires the registration stack into the singleton component. A LoginNetworkManager is created from
 * the shared Retrofit and wrapped by RegistrationNetworkDataSourceImpl. That data source is in
 * turn wrapped by DefaultRegistrationRepository, and both the data source and the repository are
 * singletons.
 */
package android.gpswox.com.gpswoxclientv3.di.network.login

import android.gpswox.com.gpswoxclientv3.registration.data.source.DefaultRegistrationRepository
import android.gpswox.com.gpswoxclientv3.registration.data.source.RegistrationRepository
import android.gpswox.com.gpswoxclientv3.registration.data.source.remote.RegistrationNetworkDataSource
import android.gpswox.com.gpswoxclientv3.registration.data.source.remote.RegistrationNetworkDataSourceImpl
import android.gpswox.com.gpswoxclientv3.utils.networking.LoginNetworkManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
object RegistrationModule {

    /**
     * Uses the Retrofit from AppModule, so registration calls share its base URL, timeouts and
     * query-parameter interceptor. It is unscoped, so each request for it creates a new proxy.
     */
    @Provides
    fun provideNetworkManager(
        retrofit: Retrofit
    ): LoginNetworkManager = retrofit.create(
        LoginNetworkManager::class.java
    )

    @Provides
    @Singleton
    fun provideRegistrationRemoteDataSource(
        networkingManager: LoginNetworkManager
    ): RegistrationNetworkDataSource {
        // Because this is a singleton, it keeps the first LoginNetworkManager it receives.
        return RegistrationNetworkDataSourceImpl(networkingManager)
    }

    @Provides
    @Singleton
    fun provideRepository(
        registrationNetworkDataSource: RegistrationNetworkDataSource
    ): RegistrationRepository {
        return DefaultRegistrationRepository(registrationNetworkDataSource)
    }
}
