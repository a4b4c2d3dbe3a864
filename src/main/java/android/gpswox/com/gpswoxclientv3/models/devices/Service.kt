package android.gpswox.com.gpswoxclientv3.models.devices

/** A service of a device as shown in the device panel: its name and its state text. */
data class Service(val id: Int = 0, val name: String? = null, val value: String? = null)
