package android.gpswox.com.gpswoxclientv3.models.notifications

/** An event of a device (`get_events`): what happened (`name`), where and when. */
data class Event(
    val id: Int = 0,
    val device_id: Int = 0,
    val device_name: String? = null,
    val name: String? = null,
    val time: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
)
