package android.gpswox.com.gpswoxclientv3.models.poi.userPois

import com.google.android.gms.maps.model.BitmapDescriptor

/**
 * A point of interest of the user: `coordinates` is a JSON string `{"lat":54.6,"lng":25.2}`.
 * `iconBitmapDescriptor` is the marker icon chosen at run time and is never serialised.
 */
data class MapIcon(
    val id: Int = 0,
    val name: String? = null,
    val coordinates: String? = null,
    val active: Int = 1
) {
    @Transient
    var iconBitmapDescriptor: BitmapDescriptor? = null
}
