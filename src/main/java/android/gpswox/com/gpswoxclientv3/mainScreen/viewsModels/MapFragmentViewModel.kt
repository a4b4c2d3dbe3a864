package android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels

import android.gpswox.com.gpswoxclientv3.models.geofences.FinalGeofence
import android.gpswox.com.gpswoxclientv3.models.geofences.GeofenceWithText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.Marker

/**
 * Keeps what MapFragment has drawn: the POI markers and the geofence polygons with their labels.
 */
class MapFragmentViewModel : ViewModel() {

    var poisMarkersList: MutableList<Marker> = mutableListOf()

    val poisMarkerList: List<Marker>
        get() = poisMarkersList

    /**
     * Null until the first geofences are drawn.
     */
    var geofencesList: MutableList<FinalGeofence>? = null

    private val geofencesWithTextList = MutableLiveData<List<GeofenceWithText>>()
    val geofencesWithText: LiveData<List<GeofenceWithText>> = geofencesWithTextList

    fun getGeofencesFinalList(): List<FinalGeofence>? = geofencesList

    fun setGeofencesWithTextList(list: MutableList<GeofenceWithText>) {
        geofencesWithTextList.value = list
    }
}
