package android.gpswox.com.gpswoxclientv3.models.notifications

/** Answer of `get_events` (one page, newest first). */
data class NotificationsResult(
    val status: Int = 0,
    val items: List<Event> = emptyList(),
    val current_page: Int = 1,
    val last_page: Int = 1
)
