package android.gpswox.com.gpswoxclientv3.models.geofences

/** Answer of `get_geofences`. */
data class GeofencesGetResult(val status: Int = 0, val items: List<Geofence> = emptyList())
