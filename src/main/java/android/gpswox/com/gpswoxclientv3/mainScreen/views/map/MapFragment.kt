/*
 * Shows tracked devices on a Google Map as clustered markers, with optional tail polylines,
 * geofence polygons with text labels, user points of interest and one marker for a picked
 * notification event. The map comes back through getMapAsync, and onMapReady sets up the camera
 * limits and click handlers, subscribes to the shared and fragment view models, then asks for
 * geofences and devices. From then on the LiveData observers drive the map: a device list rebuilds
 * cluster items and tails, a selected device or event moves the camera and shows a name card, and
 * status flags show or hide tails, geofences and points of interest. Tail polylines are built on a
 * background thread and added back on the main thread, where previosDevicesList records the
 * devices so the next rebuild can remove them. onMapReady uses the view models assigned in
 * onActivityCreated, and firstAutoZoom makes the camera fit the devices only once per fragment
 * instance.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.map

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MapFragmentViewModel
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.geofences.FinalGeofence
import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import android.gpswox.com.gpswoxclientv3.models.geofences.GeofenceWithText
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.MapIcon
import android.gpswox.com.gpswoxclientv3.utils.adapters.MapInfoViewAdapter
import android.gpswox.com.gpswoxclientv3.utils.helpers.LocationHelper
import android.gpswox.com.gpswoxclientv3.utils.map.MarkerObjectRender
import android.gpswox.com.gpswoxclientv3.utils.map.followLifecycle
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.clustering.ClusterManager

import kotlin.math.floor

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Serves as its own map-ready and map-click callback, so the GoogleMap is wired to this fragment's
 * methods as soon as getMapAsync delivers it.
 */
class MapFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMapClickListener {
    private lateinit var rootView: View
    private lateinit var mMapView: MapView
    /**
     * Becomes true in onMapReady, and setMapType does nothing while it is false.
     */
    private var isMapReady = false
    /**
     * Assigned only in onMapReady, and every observer that draws on it is registered there, so
     * drawing code never runs before it is set.
     */
    lateinit var mGoogleMap: GoogleMap
    /**
     * Created on the first device list and reused afterwards, with its items cleared before each
     * new list is added.
     */
    private var clusterManager: ClusterManager<Device>? = null
    private var notificationMarkerPosition: LatLng? = null

    /**
     * Read by the background work in preparePolylineTails: when it is false, polyline options are
     * still built but get no points.
     */
    var showTail = false
    /**
     * Holds the devices whose polylines were added in the last preparePolylineTails call, so the
     * next call can remove those polylines before drawing again.
     */
    var previosDevicesList = mutableListOf<Device>()
    /**
     * The last active device list from the markers observer, kept so tails can be redrawn when the
     * tail status turns on.
     */
    private var deviceList = mutableListOf<Device>()
    /**
     * The single event marker, replaced by each new event and removed by hideNotificationMarker.
     */
    private var notificationMarker: Marker? = null
    /**
     * Cleared after the first camera fit or zoom to devices, so later device updates do not move
     * the camera.
     */
    private var firstAutoZoom = true

    lateinit var sharedViewModel: MainFragmentsSharedViewModel
    lateinit var mapFragmentViewModel: MapFragmentViewModel

    companion object {
        fun newInstance(): MapFragment {
            return MapFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_map, container, false)
        mMapView = rootView.findViewById(R.id.mapView)
        // Forwards the saved state to the MapView, which keeps its own state apart from the
        // fragment's.
        mMapView.onCreate(savedInstanceState)
        // Resumes the MapView right away so it starts drawing as soon as the view is shown.
        mMapView.onResume()
        mMapView.followLifecycle(viewLifecycleOwner)
        // The map arrives later through onMapReady, and all map setup waits for that callback.
        mMapView.getMapAsync(this)

        setNavigationButtonsClicksListeners()

        return rootView
    }

    /**
     * Each button sends its own resource id to the shared view model, which decides what to open.
     * The notifications button's listener is replaced later by setNotifButtonStateObserver
     * whenever the bottom navigation status changes.
     */
    private fun setNavigationButtonsClicksListeners() {
        rootView.findViewById<FloatingActionButton>(R.id.fabMapType).setOnClickListener {
            sharedViewModel.setOnNavigationButtonClick(requireView().findViewById<FloatingActionButton>(
                R.id.fabMapType
            ).id)
        }
        rootView.findViewById<FloatingActionButton>(R.id.fabNavigationDrawer).setOnClickListener {
            sharedViewModel.setOnNavigationButtonClick(
                requireView().findViewById<FloatingActionButton>(
                    R.id.fabNavigationDrawer
                ).id
            )
        }
        rootView.findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer)
            .setOnClickListener {
                sharedViewModel.setOnNavigationButtonClick(
                    requireView().findViewById<FloatingActionButton>(
                        R.id.fabNotificationsDrawer
                    ).id
                )
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the other main-screen fragments share the same instance and
        // its LiveData.
        sharedViewModel = ViewModelProviders.of(activity!!).get(MainFragmentsSharedViewModel::class.java)
        // Scoped to this fragment, and it holds the map objects this fragment creates, such as
        // point-of-interest markers and geofences.
        mapFragmentViewModel = ViewModelProviders.of(this@MapFragment).get(MapFragmentViewModel::class.java)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        isMapReady = true
        mGoogleMap = googleMap

        // Caps how far the user and camera updates can zoom in.
        mGoogleMap.setMaxZoomPreference(20.06471f)
        mGoogleMap.uiSettings.isCompassEnabled = false
        mGoogleMap.setOnMapClickListener(this)
        // Calls requireView, which works here because the map is requested only after the view has
        // been created.
        prepareMapControls(mGoogleMap)

        // Set the custom InfoWindowAdapter using the MapInfoViewAdapter class.
        mGoogleMap.setInfoWindowAdapter(MapInfoViewAdapter(context))

        // Disable the default Google Maps toolbar
        mGoogleMap.uiSettings.isMapToolbarEnabled = false

        // Set OnInfoWindowClickListener on the GoogleMap
        mGoogleMap.setOnInfoWindowClickListener { marker ->
            if (marker != null && marker.tag !is Event) {
                val position = marker.position
                showDirectionButton(position)
            }
        }

        // Observers are registered before the fetch calls, so the results of those requests reach
        // this fragment.
        setObservers()
        fetchData()
    }

    private fun openAddress(position: LatLng) {
        // The point is both the map centre and the search query, e.g. 54.1,25.3 gives
        // "geo:54.1,25.3?q=54.1,25.3&z=8".
        val gmmIntentUri =
            Uri.parse("geo:${position.latitude},${position.longitude}?q=${position.latitude},${position.longitude}&z=8")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Limits the intent to the Google Maps app package, so no other map app is offered.
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    }


    /**
     * The click listener is set again on every call, so the button always opens the position from
     * the most recent info-window click.
     */
    private fun showDirectionButton(position: LatLng) {
        rootView.findViewById<FloatingActionButton>(R.id.fabDirections).show()
        rootView.findViewById<FloatingActionButton>(R.id.fabDirections).setOnClickListener {
            openAddress(position)
        }
    }


    private fun fetchData() {
        sharedViewModel.fetchGeofences()
        sharedViewModel.fetchDevices()
    }


    /**
     * A tap on empty map space clears every selection: it removes the event marker, closes the
     * bottom navigation, unselects the device and event, and hides directions.
     */
    override fun onMapClick(latLng: LatLng) {
        hideNotificationMarker()
        sharedViewModel.showBottomNavigation(false)
        sharedViewModel.setSelectedDevice(null)
        sharedViewModel.setNotificationClick(null)
        hideDirectionsButton()
    }

    fun hideDirectionsButton() {
        rootView.findViewById<FloatingActionButton>(R.id.fabDirections).hide()
    }

    /**
     * The map type observer comes first, so the stored type is applied as soon as the map is
     * ready. The points-of-interest fetch runs only after setPoisObserver has subscribed.
     */
    private fun setObservers() {
        sharedViewModel.getMapType().observe(viewLifecycleOwner, Observer<Int> { mapType ->
            setMapType(mapType)
        })

        setNotificationClickObserver()
        setGeofencesObserver()
        setErrorMessageObserver()
        setGeofencesObserver()
        setGeofenceWithTextObserver()
        setGeofencesVisabilityObserver()
        setDevicesObserver()
        setMarkersObserver()
        setOnDeviceSelectObserver()
        setNotifButtonStateObserver()
        setPoisObserver()
        setTailObserver()
        sharedViewModel.fetchUserPois()
    }


    /**
     * Null or empty lists are ignored, so the status observer stays bound to the last non-empty
     * list.
     */
    private fun setPoisObserver() {
        sharedViewModel.observePoisList().observe(this.viewLifecycleOwner, Observer {
            if (it != null && it.isNotEmpty()) {
                setPoisStatusObserver(it)
            }

        })
    }

    /**
     * A true status draws tails for the stored active devices, and a false status removes the
     * drawn polylines and builds none.
     */
    private fun setTailObserver() {
        sharedViewModel.observeTailStatus().observe(this.viewLifecycleOwner, Observer {
            if (it) {
                showTail()
            } else {
                hideTails()
            }

        })
    }

    private fun setPoisStatusObserver(list: List<MapIcon>) {
        // The observer of an earlier list goes, so only the latest list is shown or hidden.
        sharedViewModel.observePoisStatus().removeObservers(this.viewLifecycleOwner)
        sharedViewModel.observePoisStatus().observe(this.viewLifecycleOwner, Observer {
            if (it) {
                showPois(list)
            } else {
                hidePois()
            }

        })
    }


    private fun hideTails() {
        showTail = false
        preparePolylineTails(null)
    }

    private fun showTail() {
        showTail = true
        deviceList?.let { preparePolylineTails(it) }
    }

    /**
     * Removes every stored marker from the map and then resets the view model's list, so showPois
     * starts from an empty set.
     */
    private fun hidePois() {
        for (marker in mapFragmentViewModel.poisMarkerList) {
            marker.remove()
        }
        mapFragmentViewModel.poisMarkersList = mutableListOf()
    }

    /**
     * Replaces the markers shown before. Entries whose coordinates do not parse are skipped
     * instead of placed at a default position.
     */
    private fun showPois(itList: List<MapIcon>) {
        // Clearing first means a repeated true status or a new list does not leave duplicate
        // markers on the map.
        hidePois()
        var poisMarkersList = mutableListOf<Marker>()
        for (data in itList) {
            val latLng = LocationHelper.getLatLngFromCoordinates(data.coordinates)
            if (latLng == null){
                continue
            }
            val marker =
                mGoogleMap.addMarker(MarkerOptions().title(data.name).position(latLng).icon(data.iconBitmapDescriptor))
            poisMarkersList.add(marker)
        }
        mapFragmentViewModel.poisMarkersList = poisMarkersList
    }

    /**
     * While the bottom navigation is open, the notifications button turns into a close button that
     * unselects the device and closes the panel. When the panel closes, the icon and the usual
     * opener listener come back and the name card is hidden.
     */
    private fun setNotifButtonStateObserver() {
        sharedViewModel.observeBottomNavigationStatus().observe(viewLifecycleOwner, Observer {
            it.let {
                if (it) {
                    requireView().findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer)
                        .setImageResource(R.drawable.ic_close_black)
                    requireView().findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer)
                        .setOnClickListener {
                            sharedViewModel.setSelectedDevice(null)
                            sharedViewModel.showBottomNavigation(false)
                        }
                    hideDirectionsButton()
                } else {
                    hideMarkerName()
                    requireView().findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer)
                        .setImageResource(R.drawable.ic_notifications_primary)
                    requireView().findViewById<FloatingActionButton>(R.id.fabNotificationsDrawer)
                        .setOnClickListener {
                            sharedViewModel.setOnNavigationButtonClick(
                                requireView().findViewById<FloatingActionButton>(
                                    R.id.fabNotificationsDrawer
                                ).id
                            )
                        }
                }
            }
        })
    }

    /**
     * A non-null device opens the bottom navigation, shows its name and speed and zooms to it at
     * level 16. Null only hides the name card. In both cases any directions button goes away.
     */
    private fun setOnDeviceSelectObserver() {
        sharedViewModel.observeSelectedDevice().observe(this.viewLifecycleOwner, Observer {
            hideDirectionsButton()
            if (it != null) {
                Log.i("fdsfsdfdff", "setOnDeviceSelectObserver speed: " + it.speed)
                sharedViewModel.showBottomNavigation(true)
                showMarkerNameAndSpeed(it?.name, it?.speed, it?.unit_of_distance)
                zoomIn(LatLng(it.lat, it.lng))
            } else {
                hideMarkerName()
            }
        })

    }

    /**
     * Registers three observers: the full device list that rebuilds clusters and tails, live
     * updates for the selected device, and single-device updates that are merged back into the
     * list.
     */
    private fun setMarkersObserver() {

        sharedViewModel.observeDevicesListForMarkers().observe(this.viewLifecycleOwner, Observer {list->

            if (clusterManager == null) {
                clusterManager = ClusterManager(context, mGoogleMap)
            } else {
                clusterManager?.clearItems()
            }
            // The renderer is set again on every emission, and the items are cleared before the
            // new list is added.
            clusterManager!!.setRenderer(MarkerObjectRender(context, mGoogleMap, clusterManager!!));
            clusterManager!!.clearItems()
            // Camera-idle and marker-click events go to the cluster manager, so clusters re-form
            // after each zoom and clicks reach the listeners below.
            mGoogleMap.setOnCameraIdleListener(clusterManager)
            mGoogleMap.setOnMarkerClickListener(clusterManager)

            // Only devices whose device_data.active equals 1 are kept, and devices with null
            // device_data are dropped.
            val deviceListActive = list.filter { it.device_data?.active == 1 }.toMutableList()

            this.deviceList = deviceListActive


            // Tails are drawn for every active device, including those with a zero latitude that
            // get no cluster marker.
            preparePolylineTails(deviceListActive)
            // A latitude of exactly 0.0 keeps a device off the map. For example, a device at 0.0,
            // 25.0 gets no marker but can still get a tail.
            deviceListActive?.filter { it.lat != 0.0 }?.toMutableList()
                ?.let { clusterManager!!.addItems(it) }
            clusterManager!!.cluster()

            // Zooms to the next whole level. For example, zoom 7.4 gives floor(8.4) = 8.0,
            // animated over 300 ms. Returning true stops the default handling.
            clusterManager!!.setOnClusterClickListener { cluster ->
                // Zoom in one level on the clicked cluster
                mGoogleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        cluster?.position,
                        floor(mGoogleMap.cameraPosition.zoom + 1).toFloat()
                    ), 300, null
                )
                true
            }
            // A tap on a device marker only updates the shared selection, and
            // setOnDeviceSelectObserver does the zoom and the name card.
            clusterManager!!.setOnClusterItemClickListener { device ->
                sharedViewModel.setSelectedDevice(device)
                true
            }


            // Auto-zoom skips devices with either coordinate at 0.0. With two or more devices the
            // camera fits them all, and with exactly one it zooms on that device. Either case runs
            // only once.
            deviceListActive?.filter { it.lng != 0.0 && it.lat != 0.0 }?.let {
                if (it.isNotEmpty()) {
                    if (it.size > 1) {
                        if (firstAutoZoom) {

                            val coordinates = mutableListOf<LatLng>()

                            for (device in it) {
                                // Devices whose position is null are left out of the bounds.
                                device.position?.let { position -> coordinates.add(position) }
                            }

                            val latBounds = LatLngBounds.Builder()
                                .apply {
                                    for (coordinate in coordinates) {
                                        include(coordinate)
                                    }
                                }
                                .build()

                            val screenWidth = resources.displayMetrics.widthPixels
                            val screenHeight = resources.displayMetrics.heightPixels
                            // For example, a 1080 px wide screen gives 108 px of padding on each
                            // side of the fitted bounds.
                            val padding = (screenWidth * 0.10).toInt() // offset from edges of the map 10% of screen

                            // Passing the screen size lets the bounds update work from the given
                            // dimensions rather than from the map's laid-out size.
                            val cu = CameraUpdateFactory.newLatLngBounds(latBounds, screenWidth, screenHeight, padding)

                            mGoogleMap.animateCamera(cu)
                            firstAutoZoom = false

                        }
                    } else {
                        if (firstAutoZoom) {
                            // A lone device is shown at zoom 8, a wider view than the level 16
                            // used when a device is selected.
                            val cu = CameraUpdateFactory.newLatLngZoom(it[0].position, 8f)
                            mGoogleMap.animateCamera(cu)
                            firstAutoZoom = false
                        }
                    }
                }
            }

        })
        // Fresh data for a device moves the camera and updates the name card only while a device
        // with a positive id is selected. The values shown come from the new data, not from the
        // stored selection.
        sharedViewModel.observeSelectedDeviceNewInfo().observe(this.viewLifecycleOwner, Observer { device ->
            sharedViewModel.observeSelectedDevice().value?.let {
                if(it!=null && it.id>0){
                    zoomIn(LatLng(device.lat, device.lng))
                    showMarkerNameAndSpeed(device?.name, device?.speed, device?.unit_of_distance)
                }

            }
        })
        // Merges one updated device into the marker list: the entry with the same id is removed
        // and the new one appended, then the result is sent back. If no id matches, minus(null)
        // leaves the list as it is and the device is only appended. The updated device always ends
        // up last in the list.
        sharedViewModel.deviceActive.observe(viewLifecycleOwner, Observer { iotDevice ->
            iotDevice?.let {
                val list = sharedViewModel.observeDevicesListForMarkers().value
                if (list != null) {
                    val find = list.firstOrNull { it.id == iotDevice.id }
                    sharedViewModel.setDevicesMarkersList(list.minus(find).plus(iotDevice).filterNotNull().toMutableList())
                }

            }

        })

    }

    /**
     * Shows nothing if the name is null or blank. A positive speed with a non-blank unit adds the
     * speed, in km/h units when the unit is exactly "km" and in mph units for any other unit. For
     * example, "Van", 42, "km" gives "Van (42 <kph text>)", while a speed of 0 or null shows just
     * "Van".
     */
    private fun showMarkerNameAndSpeed(name: String?, speed: Int?, unitOfDistance: String?) {
        if (name != null && !name.isNullOrBlank()) {
            if (speed != null && speed > 0 && unitOfDistance != null && !unitOfDistance.isBlank()) {
                if (unitOfDistance == "km") {
                    requireView().findViewById<TextView>(R.id.tvMarkerName).setText("$name (${speed.toString()} ${getString(R.string.kph)})")
                }else{
                    requireView().findViewById<TextView>(R.id.tvMarkerName).setText("$name (${speed.toString()} ${getString(R.string.mph)})")
                }

            } else {
                requireView().findViewById<TextView>(R.id.tvMarkerName).setText(name)
            }
            requireView().findViewById<CardView>(R.id.cvMarkerNameContainer)
                .setVisibility(View.VISIBLE)
        }
    }

    private fun hideMarkerName() {
        // INVISIBLE keeps the card's space in the layout while hiding it.
        requireView().findViewById<CardView>(R.id.cvMarkerNameContainer).setVisibility(View.INVISIBLE)
    }

    /**
     * Works in two phases. Old polylines are removed right away on the calling thread, then
     * options are built in the background and added on the main thread. Passing null removes the
     * old tails and draws nothing.
     */
    private fun preparePolylineTails(devicesList: List<Device>?) {
        if (previosDevicesList.size > 0) {
            for (device in previosDevicesList) {
                device.polyline?.remove()
            }

            previosDevicesList.clear()

        }
        // Build the tail polylines in the background
        doAsync {
            if (devicesList != null) {
                for (device in devicesList) {
                    var latLngList = mutableListOf<LatLng?>()
                    // Only tails with more than two points get options, and the points with a null
                    // lat or lng are skipped.
                    if (device.tail.size > 2) {
                        for (deviceLatLng in device.tail) {
                            if (deviceLatLng.lat != null && deviceLatLng.lng != null) {
                                val lat = deviceLatLng.lat!!.toDouble()
                                val lng = deviceLatLng.lng!!.toDouble()
                                latLngList.add(LatLng(lat, lng))
                            }
                        }

                        // tail_color is parsed as a colour string, and green is used when there is
                        // no device data or no colour.
                        val color = device.device_data?.tail_color?.let {
                            Color.parseColor(it)
                        }?:Color.GREEN

                        val polylineOptions = PolylineOptions()
                            .width(5f)
                            .color(color)
                        // showTail is read while the background work runs, so a tail switched off
                        // by then is built with no points.
                        for(latLng in latLngList){
                            if (showTail){
                                polylineOptions.add(latLng)
                            }
                        }

                        device.polylineOptions = polylineOptions
                    }
                }
            }
            // use the result in the UI thread
            uiThread {
                // Polylines are added in uiThread because GoogleMap objects must be touched from
                // the main thread. Every device is recorded there too, with or without a tail, so
                // the next call can remove whatever polyline it ends up holding.
                devicesList?.forEach { device ->
                    device.polylineOptions?.let { device.polyline = mGoogleMap.addPolyline(it) }
                    previosDevicesList.add(device)
                }
            }
        }
    }

    /**
     * Subscribes with an empty observer, so the device call result is not acted on in this
     * fragment.
     */
    private fun setDevicesObserver() {
        sharedViewModel.getDevicesCallResult().observe(viewLifecycleOwner, Observer { })
    }

    /**
     * Sets the visibility of every drawn geofence polygon and its label at once. If no geofences
     * have been drawn yet, the status is applied when they are created in
     * setGeofenceWithTextObserver.
     */
    private fun setGeofencesVisabilityObserver() {

        sharedViewModel.geofencesStatus().observe(viewLifecycleOwner, Observer{ status ->
            mapFragmentViewModel.getGeofencesFinalList()?.let {
                for (geofence in it) {
                    geofence.actualGeofence.isVisible = status
                    geofence.actualPolygonText.isVisible = status
                }
            }
        })
        // An empty observer, so the tails status has no effect in this fragment.
        sharedViewModel.tailsStatus().observe(viewLifecycleOwner, Observer { })

    }

    /**
     * Turns prepared options into map objects. Polygons with fewer than three points are skipped,
     * and each label marker is tagged with its GeofenceWithText.
     */
    private fun setGeofenceWithTextObserver() {
        mapFragmentViewModel.geofencesWithText.observe(viewLifecycleOwner, Observer { list ->
            val geofences = mutableListOf<FinalGeofence>()
            for (geofence in list) {
                if (geofence.polygone.points.size > 2) {
                    val polygon = mGoogleMap.addPolygon(geofence.polygone)
                    val marker = mGoogleMap.addMarker(geofence.markerAsText)
                    marker.tag = geofence
                    val finalGeofence = FinalGeofence(polygon, marker)

                    // Apply the current geofence visibility, visible by default
                    sharedViewModel.geofencesStatus().value?.let {
                        finalGeofence.actualGeofence.isVisible = it
                        finalGeofence.actualPolygonText.isVisible = it
                    }?:run {
                        finalGeofence.actualGeofence.isVisible = true
                        finalGeofence.actualPolygonText.isVisible = true
                    }


                    geofences.add(finalGeofence)
                    // Set on each kept geofence, so after the loop the view model holds every
                    // geofence drawn from this list.
                    mapFragmentViewModel.geofencesList = geofences
                }

            }

        })
    }

    private fun setErrorMessageObserver() {
        // Each error message is shown as a short toast.
        sharedViewModel.errorMessage().observe(viewLifecycleOwner, Observer<String> {
            val toast = Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT)
            toast.show()
        })
    }

    private fun setGeofencesObserver() {

        // Geofences are prepared only while the fragment view model has no drawn list, so an
        // emission after they are drawn adds nothing. Each geofence also needs non-empty
        // coordinates and active equal to 1.
        sharedViewModel.geofences().observe(viewLifecycleOwner, Observer { geofences ->
            val geofencesWithTextList = mutableListOf<GeofenceWithText>()
            for (geofence in geofences) {
                if (geofences != null && mapFragmentViewModel.getGeofencesFinalList() == null && geofence.coordinates != null && geofence.coordinates != "" && geofence.active?.equals(1) == true) {
                    geofencesWithTextList.add(prepareGeofences(geofence))
                }
            }
            mapFragmentViewModel.setGeofencesWithTextList(geofencesWithTextList)
        })
    }

    private fun prepareGeofences(geofence: Geofence): GeofenceWithText {
        // The coordinates are parsed once, and both the label and the polygon use the same points.
        val latLngCoord = LocationHelper.parseCoordinatesJson(geofence.coordinates!!)
        val polygonText = LocationHelper.getPolygonTextMarkerOptions(geofence, latLngCoord)
        val polygon = LocationHelper.getPolygonOptions(geofence, latLngCoord)
        return GeofenceWithText(polygon, polygonText)
    }

    private fun setNotificationClickObserver() {

        // Each event first clears the previous event marker and the directions button. Events with
        // a null, missing or 0.0 coordinate get no marker.
        sharedViewModel.selectedEvent.observe(viewLifecycleOwner, Observer { event ->
            hideDirectionsButton()
            hideNotificationMarker()

            if (event != null) {
                val lat = event.latitude?.toDouble()
                val lng = event.longitude?.toDouble()
                val title = event.name
                if (lat != null && lng != null && lat != 0.0 && lng != 0.0) {
                    notificationMarkerPosition = LatLng(lat, lng)
                    val icon = BitmapDescriptorFactory.fromResource(R.drawable.test_marker)
                    notificationMarker = mGoogleMap.addMarker(
                        MarkerOptions()
                            .position(notificationMarkerPosition!!)
                            .title(title)
                            .snippet(title)
                            .icon(icon)
                    )
                    // The Event tag tells the info-window click handler to offer no directions for
                    // this marker.
                    notificationMarker?.setTag(event)
                    // Zooms to level 10 and opens the info window when the animation finishes. If
                    // the animation is cancelled, the window stays closed.
                    zoomIn(notificationMarker!!)
                }
            }
        })
    }

    private fun hideNotificationMarker() {
        // Also hides the directions button, since that button may point at the event being
        // removed.
        hideDirectionsButton()
        notificationMarker?.let {
            it.hideInfoWindow()
            it.remove()
        }

    }

    private fun zoomIn(latLng: LatLng) {
        // Level 16 is used for selected devices, closer than the level 10 used for event markers.
        val cu = CameraUpdateFactory.newLatLngZoom(latLng, 16f)

        mGoogleMap.animateCamera(cu)
    }

    private fun zoomIn(marker: Marker) {
        val cu = CameraUpdateFactory.newLatLngZoom(marker.position, 10f)
        mGoogleMap.animateCamera(cu, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                marker.showInfoWindow()
            }

            override fun onCancel() {
            }
        })
    }

    private fun zoomOut(latLng: LatLng) {
        val cu = CameraUpdateFactory.newLatLngZoom(latLng, 15f)

        mGoogleMap.animateCamera(cu)
    }

    /**
     * The plus and minus buttons change the zoom by one level each, through the map passed in.
     */
    private fun prepareMapControls(googleMap: GoogleMap) {
        requireView().findViewById<FloatingActionButton>(R.id.fabPlus).setOnClickListener { googleMap.animateCamera(CameraUpdateFactory.zoomIn()) }
        requireView().findViewById<FloatingActionButton>(R.id.fabMinus).setOnClickListener { googleMap.animateCamera(CameraUpdateFactory.zoomOut()) }
    }

    /*
    * 1 - Normal
    * 2 - Hybrid
    * 3 - Satellite
    * 4 - Terrain
    * 5 - Dark Mode
    * */
    private fun setMapType(mapType: Int?) {
        // Nothing happens before onMapReady. Values outside 1 to 5, and null, leave the current
        // map unchanged.
        if (isMapReady) {
            when (mapType) {
                1 -> {
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                    // The normal type loads its raw style resource again each time it is chosen.
                    mGoogleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            context!!,
                            R.raw.normal_map_style
                        )
                    )
                }
                2 -> mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)
                3 -> mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                4 -> mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
                5 -> {
                    // Dark mode uses the normal map type together with the dark style resource,
                    // not a separate map type.
                    mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                    mGoogleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                            context!!,
                            R.raw.dark_map_style
                        )
                    )
                }
            }
        }
    }
}
