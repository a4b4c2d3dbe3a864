package android.gpswox.com.gpswoxclientv3.models.geofences

/**
 * A geofence: `coordinates` is a JSON string of its points (`[{"lat":54.6,"lng":25.2}, ...]`),
 * `active` 1 when it is shown, `polygon_color` like "#d000df".
 */
data class Geofence(
    val id: Int = 0,
    val name: String? = null,
    val coordinates: String? = null,
    val polygon_color: String? = null,
    val active: Int? = null
)
