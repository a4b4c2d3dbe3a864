/*
 * Draws a device's history on a Google map and replays it with a moving marker. Each timeline item
 * from the shared view model becomes a polyline, with a Glide-loaded status icon at its first
 * point and a direction arrow at every fifth point. The play, pause, stop and speed buttons drive
 * a main-thread Handler whose Runnable steps the marker through the points. Observers are attached
 * only after both the map and the activity are ready. A selected route item zooms the camera to
 * the status marker with the same rawTime and is then cleared in the view model. The companion
 * holds a second set of playback controls that keeps its state in Ref holders and an
 * AnimationHandler passed in by the caller.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.map

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsViewModel
import android.gpswox.com.gpswoxclientv3.models.history.Item
import android.gpswox.com.gpswoxclientv3.models.history.ItemX
import android.gpswox.com.gpswoxclientv3.utils.map.IconHelper
import android.gpswox.com.gpswoxclientv3.utils.map.MarkerAnimator
import android.gpswox.com.gpswoxclientv3.utils.map.followLifecycle
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton

import net.alexandroid.shpref.ShPref

import kotlin.jvm.internal.Ref

class HistoryMapFragment : Fragment(), OnMapReadyCallback {

    private val TAG = "HistoryMapFragment"
    private lateinit var rootView: View
    private lateinit var mMapView: MapView
    private lateinit var mGoogleMap: GoogleMap
    /**
     * Set only when the activity is created before the map is ready, so onMapReady knows it must
     * attach the observers itself.
     */
    private var isActivityCreated: Boolean = false

    /**
     * Scoped to the activity, so this fragment shares one HistoryDetailsViewModel instance with
     * the other history detail screens of that activity; activity!! throws if it is first read
     * while the fragment is detached.
     */
    private val sharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HistoryDetailsViewModel::class.java)
    }
    /**
     * Read once when the fragment is constructed, with "kph" as the fallback, so a later change to
     * the stored unit shows only in a new fragment.
     */
    val speedUnit: String = ShPref.getString("speed_unit_selected", "kph")

    /**
     * Filled only from the Glide callback in addStatusMarker; every entry is tagged with its Item,
     * which zoomToSelectedRouteItem casts back when matching.
     */
    private val statusMarkersOnMapList = mutableListOf<Marker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_history_map, container, false)
        mMapView = rootView.findViewById(R.id.mapView)
        mMapView.onCreate(savedInstanceState)

        mMapView.onResume()
        // The map is loaded asynchronously; onMapReady receives it, and the zoom buttons
        // registered next only work once mGoogleMap is set.
        mMapView.followLifecycle(viewLifecycleOwner)

        mMapView.getMapAsync(this)
        setMapControls()
        return rootView
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView.onLowMemory()
    }

    // Observers need both the map and the activity; whichever is ready last sets them up.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (this::mGoogleMap.isInitialized) {
            Handler().postDelayed({
                setObservers()

            }, 200)
        } else {
            isActivityCreated = true
        }
    }

    /**
     * A null map is ignored, which leaves mGoogleMap uninitialised and the observers never
     * attached.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        if (googleMap != null) {
            this.mGoogleMap = googleMap
            if (isActivityCreated) {
                Handler().postDelayed({
                    setObservers()
                }, 100)
            }
        }
    }

    /**
     * Both listeners use mGoogleMap, so a tap before onMapReady would fail on the uninitialised
     * lateinit.
     */
    private fun setMapControls() {
        rootView.findViewById<FloatingActionButton>(R.id.fabPlus).setOnClickListener {
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn())
        }
        rootView.findViewById<FloatingActionButton>(R.id.fabMinus).setOnClickListener {
            mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut())
        }
    }

    private fun setObservers() {
        // Null emissions are skipped, including the null that zoomToSelectedRouteItem writes back
        // after handling a selection.
        sharedViewModel.observeItemsForTimeline().observe(viewLifecycleOwner, Observer {
            it?.let { allItems ->
                prepareMarkersAndPolys(allItems)
            }
        })

        sharedViewModel.observeSelectedRouteItem().observe(viewLifecycleOwner, Observer {
            it?.let { selectedItem ->
                zoomToSelectedRouteItem(selectedItem)
            }
        })
    }

    /**
     * Each Item is one polyline and each of its ItemX entries one point. For example, a 12-point
     * item gets arrows at indices 5 and 10 and a zoom to level 13 at index 11, and because every
     * item zooms at its own last point, the final item's zoom is issued last.
     */
    private fun prepareMarkersAndPolys(items: List<Item>) {
        // Declared outside the loop, so it collects the points of all items in order, not just
        // those of the current one.
        val animationItems = mutableListOf<AllMarkersAnimationItem>()
        items.forEach { station ->
            station.items.firstOrNull()?.let { firstPos ->
                addStatusMarker(station, firstPos)
            }

            val polylineOptions = PolylineOptions().apply {
                color(getColor(R.color.primary))
                width(8f)
            }

            for (i in station.items.indices) {
                val latLng = LatLng(station.items[i].lat.toDouble(), station.items[i].lng.toDouble())
                polylineOptions.add(latLng)

                animationItems.add(AllMarkersAnimationItem(latLng, station.items[i]))

                if (i > 0 && i % 5 == 0) {
                    addDirectionArrow(latLng, station.items[i])
                }
                if (i == station.items.size - 1) {
                    zoomTo(13f, latLng)
                }
            }

            // Runs once per item with the growing list, replacing the button listeners each time;
            // the listeners from the last call, covering every item's points, are the ones left.
            prepareMarkerAnimationsControls(animationItem = animationItems)
            mGoogleMap.addPolyline(polylineOptions)
        }


    }

    /**
     * All playback state lives in local variables captured by the Runnable and the four click
     * listeners, so it persists between clicks until the next call registers new listeners. A null
     * list is logged and leaves the buttons unchanged.
     */
    private fun prepareMarkerAnimationsControls(animationItem: MutableList<AllMarkersAnimationItem>?) {
        if (animationItem == null) {
            Log.i(TAG, "prepareMarkerAnimationsControls: animationItem is null")
            return
        }
        // Read by the Runnable on every step, so a speed press takes effect on the next point
        // without restarting.
        var animDuration = AnimationHandler.DEFAULT_STEP_MS

        var animationCycleStarted = false


        var index = 0
        val positions = animationItem.map { it.position }
        var firstPosition: LatLng? = positions.firstOrNull()
        var marker: Marker? = null
        lateinit var animHandler: Runnable
        val handler = Handler(Looper.getMainLooper())
        animHandler = object : Runnable {
            override fun run() {
                // Each run moves to positions[index], shows that point's time and speed, then
                // reschedules itself. It stops once index reaches the list size or the view is gone.
                if (positions.size > index && view != null) {
                    // marker is non-null here because the Runnable is only posted by play, which
                    // creates the marker first.
                    MarkerAnimator.animateMarkerTo(marker!!, positions[index], animDuration)
                    updateText(animationItem[index].item)
                    index++
                    handler.postDelayed(this, animDuration.toLong())
                } else {
                    // Once the last point is shown the loop ends, but animationCycleStarted stays
                    // true and play stays disabled until pause or stop.
                    handler.removeCallbacks(this)
                }
            }
        }


        rootView.findViewById<FloatingActionButton>(R.id.fabPlay).setOnClickListener {
            // A resumed play removes the old marker and creates a new one at the position saved by
            // pause; index is not reset, so stepping continues from where it stopped.
            if (positions.isNotEmpty() && firstPosition != null) {
                marker?.remove()
                val markerOptions = MarkerOptions().icon(
                    BitmapDescriptorFactory.fromResource(
                        R.drawable.history_moving_marker
                    )
                )
                marker = mGoogleMap.addMarker(markerOptions.position(firstPosition!!))
                handler.post(animHandler)
                rootView.findViewById<LinearLayout>(R.id.llInfoContainer).visibility = View.VISIBLE
                // Disabling play keeps a second tap from posting the Runnable twice on the same
                // handler.
                rootView.findViewById<FloatingActionButton>(R.id.fabPlay).isEnabled = false
                animationCycleStarted = true
            }
        }
        rootView.findViewById<FloatingActionButton>(R.id.fabPause).setOnClickListener {
            if (animationCycleStarted) {
                // minOf clamps the index after the last step: with 10 points and index 10, the
                // saved position is positions[9].
                firstPosition = positions[minOf(index, positions.lastIndex)]
                handler.removeCallbacks(animHandler)
                rootView.findViewById<FloatingActionButton>(R.id.fabPlay).isEnabled = true
                animationCycleStarted = false
            }
        }
        rootView.findViewById<FloatingActionButton>(R.id.fabStop).setOnClickListener {
            // marker is set only by play, which requires a non-empty list, so positions[0] exists
            // whenever this branch runs.
            if (marker != null) {
                // Stop rewinds to the first point and restores the 2000 ms step and the speed
                // button, while playing or paused.
                firstPosition = positions[0]
                handler.removeCallbacks(animHandler)
                marker?.remove()
                rootView.findViewById<LinearLayout>(R.id.llInfoContainer).visibility = View.GONE
                rootView.findViewById<FloatingActionButton>(R.id.fabPlay).isEnabled = true
                rootView.findViewById<FloatingActionButton>(R.id.fabSpeed).isEnabled = true
                index = 0
                animDuration = AnimationHandler.DEFAULT_STEP_MS
                animationCycleStarted = false
            }
        }
        // Each press while playing subtracts STEP_DECREASE_MS as long as the step is above
        // MIN_STEP_MS; the first press that finds it at or below the minimum disables the button,
        // and only stop enables it again.
        rootView.findViewById<FloatingActionButton>(R.id.fabSpeed).setOnClickListener {
            if (animationCycleStarted) {
                if (animDuration > AnimationHandler.MIN_STEP_MS) {
                    animDuration -= AnimationHandler.STEP_DECREASE_MS
                } else {
                    rootView.findViewById<FloatingActionButton>(R.id.fabSpeed).isEnabled = false
                }
            }
        }

    }

    data class AllMarkersAnimationItem(
        val position: LatLng, val item: ItemX
    )

    /**
     * The parameter is a whole ItemX; its time and speed go into the info panel, with the speed
     * unit read at construction appended.
     */
    internal fun updateText(fullTimeStr: ItemX) {
        rootView.findViewById<TextView>(R.id.tvDeviceMomentDateTime).text = fullTimeStr.time

        rootView.findViewById<TextView>(R.id.tvDeviceMomentSpeed).text =
            "${fullTimeStr.speed} $speedUnit"

    }

    private fun addDirectionArrow(latLng: LatLng, geoInfo: ItemX) {
        // Points with an empty course get no arrow; otherwise the course, parsed with toFloat, is
        // passed to IconHelper together with the compass drawable.
        if (geoInfo.course.isNotEmpty()) {
            mGoogleMap.addMarker(
                MarkerOptions()
                    .position(LatLng(latLng.latitude, latLng.longitude))
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            IconHelper.getBitmapFromVectorDrawable(
                                context!!,
                                R.drawable.compass_small_sec,
                                geoInfo.course.toFloat()
                            )
                        )
                    )
            )

        }
    }

    private fun addStatusMarker(status: Item, statusMarker: ItemX) {
        // The icon is the image whose id equals the item's status; if none matches, no marker is
        // added and the item cannot be selected on the map.
        status.images.firstOrNull { it.id == status.status }?.let { img ->
            val iconPath = Uri.parse(img.value)

            val size = 76
            // The load finishes asynchronously, so status markers can appear after the polylines
            // and in a different order from the items.
            Glide.with(context!!)
                .asBitmap()
                .load(iconPath)
                .into(object : CustomTarget<Bitmap?>(size, size) {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        val marker = mGoogleMap.addMarker(
                            MarkerOptions().title(status.show).position(
                                LatLng(
                                    statusMarker.lat.toDouble(),
                                    statusMarker.lng.toDouble()
                                )
                            ).icon(
                                BitmapDescriptorFactory.fromBitmap(bitmap)
                            )
                        )

                        // The Item tag is what zoomToSelectedRouteItem reads rawTime from.
                        marker.tag = status
                        statusMarkersOnMapList.add(marker)
                        // The selection may have arrived before this marker; it is still set, so zoom once
                        // the route is drawn (an icon from Glide's cache arrives while it is drawn).
                        rootView.post { sharedViewModel.observeSelectedRouteItem().value?.let { zoomToSelectedRouteItem(it) } }
                    }

                    // Nothing from the bitmap is kept in a field, so there is nothing to release
                    // here.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })

        }
    }

    /**
     * Clearing the selection after a successful zoom stops the status markers added later, which
     * re-read the current value, from zooming again.
     */
    private fun zoomToSelectedRouteItem(selectedItem: Item) {
        // Markers are matched by rawTime. If no marker matches, for instance because its icon has
        // not loaded, the selection stays set and each status marker added later tries again.
        statusMarkersOnMapList.firstOrNull { (it.tag as Item).rawTime == selectedItem.rawTime }.let {
            it?.position?.let { pos ->
                zoomTo(15f, pos)
                sharedViewModel.selectedRouteItem(null)
            }
        }
    }


    /**
     * animateCamera replaces any camera animation still running, so the most recent zoom request
     * is the one that lands.
     */
    private fun zoomTo(zoomLevel: Float, position: LatLng) {
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel))
    }

    private fun getColor(color: Int): Int {
        // context!! throws if called while the fragment is detached.
        return ContextCompat.getColor(context!!, color)
    }

    companion object {
        /**
         * Playback controls for HistoryMapFragmentOnClickListener, acting on view.id. Play starts
         * from list[0] (a new marker and line) when resetPlay is set or no marker exists yet, else
         * resumes; pause keeps the step; stop removes the marker and line, rewinds and restores the
         * step time and the speed button; each speed press cuts the step by 100 ms down to 1000 ms,
         * then disables the button until stop.
         */
        fun handleAnimationControlClick(
            list: List<LatLng>,
            rotatingObject: Ref.ObjectRef<Marker>,
            movementLine: Ref.ObjectRef<Polyline>,
            currentFragment: HistoryMapFragment,
            handler: Handler,
            animationHandler: AnimationHandler,
            resetPlay: Ref.BooleanRef,
            view: View
        ) {
            // The companion can read the private rootView and mGoogleMap because it is declared
            // inside the class.
            val root = currentFragment.rootView
            when (view.id) {
                // The isRunning check keeps a second play from posting the same runnable while it
                // is already queued.
                R.id.fabPlay -> if (list.isNotEmpty() && !animationHandler.isRunning) {
                    if (resetPlay.element || rotatingObject.element == null) {
                        rotatingObject.element?.remove()
                        movementLine.element?.remove()
                        // The Ref holders let the marker and line created here outlive this call,
                        // so later pause, stop or play clicks act on the same objects.
                        rotatingObject.element = currentFragment.mGoogleMap.addMarker(
                            MarkerOptions().position(list[0])
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.history_moving_marker))
                        )
                        movementLine.element = currentFragment.mGoogleMap.addPolyline(
                            PolylineOptions().add(list[0]).color(currentFragment.getColor(R.color.primary)).width(8f)
                        )
                        animationHandler.index = 0
                        resetPlay.element = false
                    }
                    handler.post(animationHandler)
                    animationHandler.isRunning = true
                    // view is the play button in this branch, so play stays disabled until pause
                    // or stop enables it again.
                    view.isEnabled = false
                }
                R.id.fabPause -> if (animationHandler.isRunning) {
                    handler.removeCallbacks(animationHandler)
                    animationHandler.isRunning = false
                    root.findViewById<FloatingActionButton>(R.id.fabPlay)!!.isEnabled = true
                }
                // Stop is the only branch that sets resetPlay, which makes the next play rebuild
                // the marker and line from list[0].
                R.id.fabStop -> if (rotatingObject.element != null) {
                    handler.removeCallbacks(animationHandler)
                    rotatingObject.element.remove()
                    rotatingObject.element = null
                    movementLine.element?.remove()
                    movementLine.element = null
                    animationHandler.index = 0
                    // Restoring the default step also lets the speed button, enabled again below,
                    // start from the full duration.
                    animationHandler.stepDuration = AnimationHandler.DEFAULT_STEP_MS
                    animationHandler.isRunning = false
                    resetPlay.element = true
                    root.findViewById<FloatingActionButton>(R.id.fabPlay)!!.isEnabled = true
                    root.findViewById<FloatingActionButton>(R.id.fabSpeed)!!.isEnabled = true
                }
                R.id.fabSpeed -> if (animationHandler.isRunning) {
                    if (animationHandler.stepDuration > AnimationHandler.MIN_STEP_MS) {
                        animationHandler.stepDuration -= AnimationHandler.STEP_DECREASE_MS
                    } else {
                        // view is the speed button here, disabled once the step has reached the
                        // minimum.
                        view.isEnabled = false
                    }
                }
            }
        }
    }
}
