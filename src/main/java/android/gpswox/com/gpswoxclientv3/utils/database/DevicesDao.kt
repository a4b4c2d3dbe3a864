package android.gpswox.com.gpswoxclientv3.utils.database

import android.gpswox.com.gpswoxclientv3.models.devices.Device
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class DevicesDao {

    /** Every stored device, each once, whatever group it came in. Blocking: call it off the main thread. */
    @Query("SELECT device FROM devices ORDER BY id")
    abstract fun getAllIndividualDevices(): List<Device>

    /** Keeps exactly the given devices. Blocking: call it off the main thread. */
    @Transaction
    open fun replaceAll(devices: List<Device>) {
        deleteAll()
        insertAll(devices.map { DeviceEntity(it.id, it) })
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(devices: List<DeviceEntity>)

    @Query("DELETE FROM devices")
    abstract fun deleteAll()
}
