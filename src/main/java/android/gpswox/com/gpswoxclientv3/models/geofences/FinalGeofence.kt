package android.gpswox.com.gpswoxclientv3.models.geofences

import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon

/** A geofence drawn on the map: its polygon and its name marker. */
class FinalGeofence(val actualGeofence: Polygon, val actualPolygonText: Marker)
