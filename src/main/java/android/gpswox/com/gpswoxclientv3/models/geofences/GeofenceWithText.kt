package android.gpswox.com.gpswoxclientv3.models.geofences

import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions

/** A geofence ready to draw: its polygon and the marker that shows its name. */
class GeofenceWithText(val polygone: PolygonOptions, val markerAsText: MarkerOptions)
