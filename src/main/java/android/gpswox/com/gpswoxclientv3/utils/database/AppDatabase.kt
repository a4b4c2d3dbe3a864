package android.gpswox.com.gpswoxclientv3.utils.database

import android.content.Context
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertsDao
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/** The app's local database: the last device list (for screens that work offline) and the alert list. */
@Database(entities = [DeviceEntity::class, AlertCacheEntity::class], version = 1, exportSchema = false)
@TypeConverters(DeviceConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun devicesDao(): DevicesDao

    abstract fun alertsDao(): AlertsDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
    }
}
