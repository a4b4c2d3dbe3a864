/*
 * Shows the ruler controls over the activity's map: it displays the distance held by the shared
 * view model and lets the user clear the markers. The activity, not this fragment, adds the
 * markers on map taps. Observers and listeners are set in onActivityCreated, after onCreateView
 * has assigned rootView.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.mapUtilities

import android.gpswox.com.gpswoxclientv3.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.floatingactionbutton.FloatingActionButton

class RulerFragment: Fragment(){

    private val sharedViewModel: MapUtilitiesSharedViewModel by lazy {
        // Uses the activity scope so this fragment reads the same markers and distance the
        // activity writes. This fails if the fragment is detached.
        ViewModelProviders.of(activity!!).get(MapUtilitiesSharedViewModel::class.java)
    }
    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_ruler, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
        setListeners()
    }

    private fun setListeners() {
        rootView.findViewById<FloatingActionButton>(R.id.fabDelete).setOnClickListener { sharedViewModel.clearMarkers() }
    }

    private fun setObservers() {
        // Tied to the view's lifecycle, so updates stop when the view is destroyed. A null
        // distance shows the prompt instead of a number.
        sharedViewModel.observeDistance().observe(viewLifecycleOwner, Observer {
            rootView.findViewById<TextView>(R.id.tvDistance).text = if (it != null) "Distance: $it" else "Select at least 2 points"
        })
    }
}
