package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.mapUtilities

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import java.util.Locale

class MapUtilitiesSharedViewModel : ViewModel() {

    private val rulerMarkers = mutableListOf<Marker>()

    /** The distance along the ruler points; null while there are fewer than two. */
    private val distance = MutableLiveData<String?>(null)
    private val showPointValue = MutableLiveData<LatLng?>()

    fun observeDistance(): LiveData<String?> = distance
    fun observeShowPointValue(): LiveData<LatLng?> = showPointValue

    fun submitMarkerForRuler(marker: Marker) {
        rulerMarkers.add(marker)
        distance.value = if (rulerMarkers.size < 2) null else formatDistance(rulerMarkers.map { it.position })
    }

    /** Removes the ruler points from the map and resets the distance. */
    fun clearMarkers() {
        rulerMarkers.forEach { it.remove() }
        rulerMarkers.clear()
        distance.value = null
    }

    fun setShowPointCoordinates(latLng: LatLng) {
        showPointValue.value = latLng
    }

    /** Length of the path through the points in order, e.g. "1.23 km". */
    private fun formatDistance(points: List<LatLng>): String {
        val result = FloatArray(1)
        var meters = 0.0
        for (i in 1 until points.size) {
            Location.distanceBetween(points[i - 1].latitude, points[i - 1].longitude,
                points[i].latitude, points[i].longitude, result)
            meters += result[0]
        }
        return String.format(Locale.US, "%.2f km", meters / 1000)
    }
}
