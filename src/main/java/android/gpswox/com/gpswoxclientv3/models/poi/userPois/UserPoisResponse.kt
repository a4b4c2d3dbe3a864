package android.gpswox.com.gpswoxclientv3.models.poi.userPois

/** Answer of `get_user_map_icons`. */
data class UserPoisResponse(val status: Int = 0, val items: List<MapIcon> = emptyList())
