package android.gpswox.com.gpswoxclientv3.models.devices

/** Answer of `get_devices_latest`: every device with its latest state. */
data class UpdateDevicesResponse(val items: List<Device> = emptyList())
