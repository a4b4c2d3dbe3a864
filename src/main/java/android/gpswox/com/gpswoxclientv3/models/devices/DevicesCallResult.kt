package android.gpswox.com.gpswoxclientv3.models.devices

/** A device group of `get_devices` (the answer is a list of these) with its devices. */
data class DevicesCallResult(val id: Int = 0, val title: String? = null, val items: List<Device> = emptyList())
