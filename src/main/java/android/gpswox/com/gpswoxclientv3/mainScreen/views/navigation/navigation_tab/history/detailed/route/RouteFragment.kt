/*
 * Shows the history timeline as a vertical list. When the user taps an item, it records that item
 * in a view model shared with the host activity and opens the history map destination. The adapter
 * is built in onCreateView, and the observer that feeds it is attached later in onActivityCreated,
 * so submitList never runs on an adapter that has not been set up.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.route

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsViewModel
import android.gpswox.com.gpswoxclientv3.utils.adapters.HistoryTimelineAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RouteFragment : Fragment() {

    private lateinit var rootView: View
    /**
     * The view model is scoped to the activity, not to this fragment, so other fragments of the
     * same activity get this same instance, including the selection set below. activity!! throws
     * if this property is first read while the fragment is detached.
     */
    private val sharedViewModel by lazy { ViewModelProviders.of(activity!!)[HistoryDetailsViewModel::class.java] }
    private lateinit var adapter: HistoryTimelineAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_route, container, false)
        initRc()
        return rootView
    }

    private fun initRc() {
        adapter = HistoryTimelineAdapter({ selected ->
            sharedViewModel.selectedRouteItem(selected)
            // The selection is stored before navigating, so it is already in the shared view model
            // when the map destination is created.
            findNavController().navigate(R.id.historyMapFragment)
        })

        rootView.findViewById<RecyclerView>(R.id.rcHistoryTimeline).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcHistoryTimeline).adapter = adapter
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    private fun setObservers() {
        // viewLifecycleOwner ties the observer to the fragment's view, so it stops when the view
        // is destroyed and is not duplicated each time the view is re-created.
        sharedViewModel.observeItemsForTimeline().observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })
    }
}
