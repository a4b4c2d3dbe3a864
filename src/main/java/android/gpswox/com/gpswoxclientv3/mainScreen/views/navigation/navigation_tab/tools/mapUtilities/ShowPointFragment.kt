/*
 * Lets the user view and enter one point. Coordinates from a map tap or typed into the fields both
 * go through the shared view model. Each new value refills the latitude and longitude fields,
 * shows a reverse-geocoded address and sets a button that opens the point in an external maps app.
 * Because typed values also go through the view model, the activity's observer moves the marker
 * for both sources. Wiring happens in onActivityCreated, once rootView exists.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.mapUtilities

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.utils.helpers.LocationHelper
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
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText

class ShowPointFragment: Fragment() {

    private lateinit var rootView: View

    private val sharedViewModel: MapUtilitiesSharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(MapUtilitiesSharedViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_show_point, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
        setListeners()
    }

    private fun setObservers() {
        sharedViewModel.observeShowPointValue().observe(viewLifecycleOwner, Observer {
            // Every emission updates both the fields and the address, whichever source set it.
            setEtFields(it)
            setAddress(it)
        })
    }


    /***
     * Paste passed marker's coordinates into et fields
     * @param latLng LatLng?
     */
    private fun setEtFields(latLng: LatLng?) {
        // With a null value, latLng?.latitude is null and toString() writes the text "null" into
        // the field.
        rootView.findViewById<TextInputEditText>(R.id.etLat).setText(latLng?.latitude.toString())
        rootView.findViewById<TextInputEditText>(R.id.etLng).setText(latLng?.longitude.toString())
    }

    private fun setListeners() {
        rootView.findViewById<FloatingActionButton>(R.id.fabSearch).setOnClickListener {
            val lat = rootView.findViewById<TextInputEditText>(R.id.etLat).text.toString().toDoubleOrNull()
            val lng = rootView.findViewById<TextInputEditText>(R.id.etLng).text.toString().toDoubleOrNull()

            Log.e("latLng", "lat: $lat lng: $lng")

            // Both numbers must parse and pass LocationHelper's range check before anything is
            // published.
            if(lat != null && lng != null && LocationHelper.isLatLngValid(lat, lng)){
                val latLng = LatLng(lat, lng)
                // The fields are not set directly here. The view model's emission refills them,
                // and the activity's observer moves the marker.
                sharedViewModel.setShowPointCoordinates(latLng)
            } else
                Toast.makeText(requireActivity(), "Lat lng not valid", Toast.LENGTH_SHORT).show()
        }
    }

    /***
     * Set reverse geo coding of passed latlng to tv & set listener to open this coordinates
     * in google maps intent
     * @param latLng LatLng?
     */
    private fun setAddress(latLng: LatLng?) {
        // A null value changes nothing, so the previous address and button stay as they were.
        if(latLng != null) {
            val address = LocationHelper.getAddress(context, latLng)
            rootView.findViewById<TextView>(R.id.tvAddress).text = address
            rootView.findViewById<CardView>(R.id.cvBtnAddress).visibility = View.VISIBLE
            // The click listener is replaced on every update, so it always opens the latest point.
            rootView.findViewById<CardView>(R.id.cvBtnAddress).setOnClickListener {
                // For example, 54.68 and 25.28 give "geo:54.68,25.28?q=54.68,25.28&z=8". The q
                // part places a pin at the point, and z sets zoom level 8.
                val gmmIntentUri = Uri.parse("geo:" + latLng.latitude + ","
                    + latLng.longitude + "?q="
                    + latLng.latitude + "," + latLng.longitude + "&z=8")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Limits the intent to that maps package instead of letting the system offer a
                // chooser.
                mapIntent.setPackage("com.google.android.apps.maps")
                startActivity(mapIntent)
            }
        }
    }
}
