/*
 * Hilt module that supplies the app-wide AlertsRepository as a DefaultAlertsRepository.
 */
package android.gpswox.com.gpswoxclientv3.di

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.DefaultAlertsRepository
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object AlertModule {

    @Provides
    @Singleton
    fun provideAlertsRepository(
        networkingManager: NetworkingManager,
        database: AppDatabase
    ): AlertsRepository {
        // Only the alerts DAO of the database is passed on, not the whole database.
        return DefaultAlertsRepository(networkingManager, database.alertsDao())
    }
}
