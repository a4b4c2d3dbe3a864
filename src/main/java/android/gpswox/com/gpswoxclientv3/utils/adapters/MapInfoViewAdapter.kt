package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * The info window of the map's markers: the title, and the snippet when there is one, inside the
 * default window frame.
 */
class MapInfoViewAdapter(private val context: Context?) : GoogleMap.InfoWindowAdapter {

    override fun getInfoWindow(marker: Marker): View? = null

    override fun getInfoContents(marker: Marker): View? {
        val view = LayoutInflater.from(context ?: return null).inflate(R.layout.map_info_window, null)
        view.findViewById<TextView>(R.id.tvInfoTitle)!!.text = marker.title
        val snippet = view.findViewById<TextView>(R.id.tvInfoSnippet)!!
        snippet.text = marker.snippet
        snippet.visibility = if (marker.snippet.isNullOrEmpty()) View.GONE else View.VISIBLE
        return view
    }
}
