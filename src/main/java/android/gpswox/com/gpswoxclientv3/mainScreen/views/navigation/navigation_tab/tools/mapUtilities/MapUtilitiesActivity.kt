/*
 * Shows a Google map with one of two tools, chosen by an int extra: a ruler or a single-point
 * finder. onCreate forwards lifecycle calls to the MapView by hand and asks for the map
 * asynchronously. Only when onMapReady delivers the map does the activity read the extra, attach
 * the matching fragment and install that tool's map click handler. The activity and its fragment
 * share one MapUtilitiesSharedViewModel scoped to the activity, and markers and coordinates pass
 * through it in both directions. A null map or missing extras close the screen.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.mapUtilities

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.utils.map.followLifecycle
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton

class MapUtilitiesActivity : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var mMapView: MapView
    private lateinit var mGoogleMap: GoogleMap
    /**
     * The view model is scoped to this activity, and both fragments ask for it through their
     * activity, so all three hold the same instance.
     */
    private val sharedViewModel: MapUtilitiesSharedViewModel by lazy {
        ViewModelProviders.of(this).get(MapUtilitiesSharedViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_utilities)

        mMapView = findViewById(R.id.mapView)
        // MapView must get the activity's lifecycle calls forwarded, and onCreate receives the
        // saved state so the map can restore itself.
        mMapView.onCreate(savedInstanceState)
        mMapView.onResume()
        mMapView.followLifecycle(this)
        // The map arrives later in onMapReady, so choosing the tool waits for it, as does anything
        // that touches mGoogleMap.
        mMapView.getMapAsync(this)
        setListeners()
    }

    private fun setListeners() {
        findViewById<FloatingActionButton>(R.id.fabExit).setOnClickListener { finish() }
        // Zoom waits for the map: a tap before onMapReady does nothing.
        findViewById<FloatingActionButton>(R.id.fabPlus).setOnClickListener { if (::mGoogleMap.isInitialized) mGoogleMap.animateCamera(CameraUpdateFactory.zoomIn()) }
        findViewById<FloatingActionButton>(R.id.fabMinus).setOnClickListener{ if (::mGoogleMap.isInitialized) mGoogleMap.animateCamera(CameraUpdateFactory.zoomOut()) }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        if(googleMap != null){
            mGoogleMap = googleMap
            checkForArguments(intent.extras)
        } else
            finish()
    }

    /***
     * Check passed arguments for data
     * @param extras Bundle?
     */
    private fun checkForArguments(extras: Bundle?) {
        if(extras != null)
            // getInt returns 0 when KEY_TYPE is absent, which matches neither tool value, so the
            // map opens with no tool attached.
            openSelectedTypeFragment(extras.getInt(KEY_TYPE))
        else
            finish()
    }

    /***
     * Attach proper fragment corresponding to selected type of tool
     * @param selectedType Int
     */
    private fun openSelectedTypeFragment(selectedType: Int) {
        when(selectedType){
            VAL_RULER -> {
                // onMapReady can arrive after the state was saved. A plain commit would throw
                // then, so loss is allowed. Replace drops a tool restored with a recreated screen.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.include, RulerFragment())
                    .commitAllowingStateLoss()
                // Ruler taps are wired only after the fragment transaction, and by then mGoogleMap
                // is known to be set.
                prepareRuler()
            }
            VAL_POINT -> {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.include, ShowPointFragment())
                    .commitAllowingStateLoss()
                prepareShowPoint()
            }
        }
    }

    private fun prepareRuler(){
        // Each tap adds a new marker. The activity keeps no list of them and hands every marker to
        // the view model.
        mGoogleMap.setOnMapClickListener { latLng ->
            val marker = mGoogleMap.addMarker(MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.history_moving_marker)))
            sharedViewModel.submitMarkerForRuler(marker)
        }
    }


    private fun prepareShowPoint(){
        // Captured by the observer below; it holds the one marker currently drawn for the point
        // tool.
        var marker: Marker? = null
        // Taps do not draw anything here. They only set the coordinates, so tapped points and
        // points typed in ShowPointFragment follow the same path to the observer below.
        mGoogleMap.setOnMapClickListener { latLng ->
            sharedViewModel.setShowPointCoordinates(latLng)
        }

        sharedViewModel.observeShowPointValue().observe(this, Observer {
            if(it != null) {
                // Removing the previous marker first keeps at most one point marker on the map.
                if(marker != null) marker!!.remove()
                marker = mGoogleMap.addMarker(MarkerOptions().position(it)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.history_moving_marker)))
            }
        })
    }

    companion object{
        /**
         * Intent extra key and values; for example, an extra of 2 opens ShowPointFragment and an
         * extra of 1 opens RulerFragment.
         */
        const val KEY_TYPE = "type"

        const val VAL_RULER = 1
        const val VAL_POINT = 2
    }
}
