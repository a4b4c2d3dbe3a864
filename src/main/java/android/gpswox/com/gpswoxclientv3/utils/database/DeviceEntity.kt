package android.gpswox.com.gpswoxclientv3.utils.database

import android.gpswox.com.gpswoxclientv3.models.devices.Device
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import com.google.gson.Gson

/** A stored device: its id and the device as the server sent it (a JSON column). */
@Entity(tableName = "devices")
data class DeviceEntity(@PrimaryKey val id: Int, val device: Device)

private val gson = Gson()

class DeviceConverter {
    @TypeConverter
    fun fromDevice(device: Device): String = gson.toJson(device)

    @TypeConverter
    fun toDevice(json: String): Device = gson.fromJson(json, Device::class.java)
}
