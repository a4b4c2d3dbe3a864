package android.gpswox.com.gpswoxclientv3.models.history

/** Answer of `get_history`: the route split into stations (drive, stop, start, end...). */
data class HistoryResponse(val status: Int = 0, val items: List<Item> = emptyList())
