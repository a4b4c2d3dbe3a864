package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.content.Context
import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.location.Geocoder
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Coordinates as the server writes them ({"lat":..,"lng":..} objects), geofence drawing options
 * and reverse geocoding.
 */
object LocationHelper {

    /**
     * A POI's `{"lat":54.6,"lng":25.2}`; null when the text is missing or does not parse.
     */
    fun getLatLngFromCoordinates(coordinates: String?): LatLng? {
        if (coordinates.isNullOrBlank()) return null
        return try {
            toLatLng(JSONObject(coordinates))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A geofence's `[{"lat":..,"lng":..}, ...]`; points that do not parse are left out.
     */
    fun parseCoordinatesJson(json: String): List<LatLng> {
        val points = mutableListOf<LatLng>()
        val array = try { JSONArray(json) } catch (e: Exception) { return points }
        for (i in 0 until array.length()) {
            array.optJSONObject(i)?.let { point -> toLatLng(point)?.let { points.add(it) } }
        }
        return points
    }

    private fun toLatLng(point: JSONObject): LatLng? {
        val lat = point.optString("lat").toDoubleOrNull()
        val lng = point.optString("lng").toDoubleOrNull()
        return if (lat != null && lng != null && isLatLngValid(lat, lng)) LatLng(lat, lng) else null
    }

    /**
     * The geofence name drawn as text at the middle of its points.
     */
    fun getPolygonTextMarkerOptions(geofence: Geofence, points: List<LatLng>): MarkerOptions {
        val name = geofence.name ?: ""
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 36f
            color = geofenceColor(geofence)
        }
        val width = paint.measureText(name).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, 44, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(name, 0f, 36f, paint)
        return MarkerOptions()
            .position(centerOf(points))
            .title(name)
            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
    }

    fun getPolygonOptions(geofence: Geofence, points: List<LatLng>): PolygonOptions {
        val color = geofenceColor(geofence)
        return PolygonOptions()
            .addAll(points)
            .strokeColor(color)
            .strokeWidth(3f)
            .fillColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)))
    }

    private fun geofenceColor(geofence: Geofence): Int =
        try {
            geofence.polygon_color?.let { Color.parseColor(it) }
        } catch (e: IllegalArgumentException) {
            null
        } ?: Color.BLUE

    private fun centerOf(points: List<LatLng>): LatLng =
        if (points.isEmpty()) LatLng(0.0, 0.0)
        else LatLng(points.sumOf { it.latitude } / points.size, points.sumOf { it.longitude } / points.size)

    fun isLatLngValid(lat: Double, lng: Double): Boolean =
        lat in -90.0..90.0 && lng in -180.0..180.0

    /**
     * The address lines the platform geocoder finds for the point, or "-" when it finds none.
     */
    fun getAddress(context: Context?, latLng: LatLng): String {
        if (context == null) return "-"
        return try {
            val address = Geocoder(context, Locale.getDefault())
                .getFromLocation(latLng.latitude, latLng.longitude, 1)
                ?.firstOrNull()
            if (address == null) "-"
            else (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) }
        } catch (e: Exception) {
            "-"
        }
    }
}
