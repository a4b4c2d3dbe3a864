/*
 * Lets the user pick one place on a map and hands it back as JSON. onCreate drives the MapView by
 * hand and wires the close and save buttons. onMapReady installs a tap listener that replaces the
 * single marker, looks up the address and stores the result in picked, which the save button
 * serialises with Gson.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.placePicker

import android.app.Activity
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.utils.helpers.LocationHelper
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

/**
 * A tap on the map picks a place and looks up its address; the confirm button returns it as
 * PlacePickerData JSON in PICKED_PLACE.
 */
class PlacePickerActivity : AppCompatActivity(), OnMapReadyCallback {

    companion object {
        /**
         * The extra key under which the caller reads the JSON back.
         */
        const val PICKED_PLACE = "pickup_address_info"
    }

    private var marker: Marker? = null
    private var picked: PlacePickerData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_picker)

        val mapView = findViewById<MapView>(R.id.mapView)!!
        // The MapView needs the activity's lifecycle passed to it; only onCreate and onResume are
        // passed here.
        mapView.onCreate(savedInstanceState)
        mapView.onResume()
        mapView.getMapAsync(this)

        findViewById<FloatingActionButton>(R.id.fabClose)!!.setOnClickListener { finish() }
        // Shown only once a place is picked.
        findViewById<FloatingActionButton>(R.id.fabSave)!!.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra(PICKED_PLACE, Gson().toJson(picked)))
            finish()
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        googleMap?.setOnMapClickListener { latLng ->
            marker?.remove()
            marker = googleMap.addMarker(MarkerOptions().position(latLng))
            // The lookup runs inside the tap handler, so the address text changes only after it
            // returns.
            val address = LocationHelper.getAddress(this, latLng).toString()
            picked = PlacePickerData(address, latLng)
            findViewById<TextView>(R.id.tvPickedAddress)!!.text = address
            findViewById<FloatingActionButton>(R.id.fabSave)!!.show()
        }
    }
}
