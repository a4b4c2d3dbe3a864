package android.gpswox.com.gpswoxclientv3.models.devices

/** A sensor reading shown in the device panel: its name and its formatted value. */
data class Sensor(val id: Int = 0, val name: String? = null, val value: String? = null)
