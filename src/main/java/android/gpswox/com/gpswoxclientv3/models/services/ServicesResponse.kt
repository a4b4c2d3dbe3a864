package android.gpswox.com.gpswoxclientv3.models.services

/** Answer of `services/{device_id}`: the device's services. */
data class ServicesResponse(val status: Int = 0, val items: List<Data> = emptyList())
