package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/** The cached alert list. The writes block: call them off the main thread. */
@Dao
abstract class AlertsDao {

    @Query("SELECT * FROM alerts ORDER BY id")
    abstract fun observeAlerts(): LiveData<List<AlertCacheEntity>>

    /** Keeps exactly the given alerts (the server's latest list). */
    @Transaction
    open fun replaceAll(alerts: List<AlertCacheEntity>) {
        deleteAll()
        insertAll(alerts)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(alerts: List<AlertCacheEntity>)

    @Query("DELETE FROM alerts")
    abstract fun deleteAll()

    @Query("DELETE FROM alerts WHERE id = :alertId")
    abstract fun deleteById(alertId: Int)

    @Query("UPDATE alerts SET active = :active WHERE id = :alertId")
    abstract fun updateActive(alertId: Int, active: Boolean)
}
