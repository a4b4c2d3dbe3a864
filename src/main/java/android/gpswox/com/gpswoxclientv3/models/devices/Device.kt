package android.gpswox.com.gpswoxclientv3.models.devices

import android.gpswox.com.gpswoxclientv3.models.edit_device.ArrowsColorsModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.clustering.ClusterItem

/**
 * A tracked device as the server sends it (`get_devices` group items, `get_devices_latest`).
 * `polyline` and `polylineOptions` are the tail drawn on the map at run time and are never
 * serialised; `position` is computed from lat/lng.
 */
data class Device(
    val id: Int = 0,
    var name: String? = null,
    var imei: String? = null,
    var expiration_date: String? = null,
    var icon_id: Int = 0,
    var icon_colors: ArrowsColorsModel? = null,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var speed: Int = 0,
    var time: String? = null,
    var online: String? = null,
    var icon_color: String? = null,
    var engine_status: Boolean? = null,
    var unit_of_distance: String? = null,
    var distance_unit_hour: String? = null,
    var stop_duration: String? = null,
    var tail: List<TailPoint> = emptyList(),
    var device_data: DeviceData? = null,
    var sensors: ArrayList<Sensor>? = null,
    var services: ArrayList<Service>? = null,
    var driver_data: Driver? = null
) : ClusterItem {

    @Transient
    var polyline: Polyline? = null

    @Transient
    var polylineOptions: PolylineOptions? = null

    override fun getPosition(): LatLng = LatLng(lat, lng)

    override fun getTitle(): String? = name

    override fun getSnippet(): String? = time
}

/** The user's settings for a device: `active` 1 shows it on the map, `tail_color` like "#ff0000". */
data class DeviceData(var active: Int = 0, val tail_color: String? = null)

/** One point of a device's recent tail. */
data class TailPoint(val lat: String? = null, val lng: String? = null)
