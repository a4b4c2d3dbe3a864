/*
 * Shows a four-column grid of rotating device icons and reports the tapped one to an
 * IconSelectViewModel scoped to the host activity. The adapter is built when the view is created,
 * and the observer attached in onActivityCreated fills it with the rotating group of the icon
 * info, so the adapter must exist before that observer runs. A tap becomes a map that the shared
 * view model receives as the selection result.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.views

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.viewmodels.IconSelectViewModel
import android.gpswox.com.gpswoxclientv3.utils.adapters.Decorators.GridSpacingItemDecoration
import android.gpswox.com.gpswoxclientv3.utils.adapters.RotatingIconSelectAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.fragment_rotating_icons.view.*

class RotatingIconsFragment : Fragment() {

    private lateinit var rootView: View
    private lateinit var adapter: RotatingIconSelectAdapter

    // Scoped to the activity rather than this fragment, so any screen getting the same view model
    // from that activity sees the selection; it is resolved lazily because the activity only
    // exists once the fragment is attached.
    private val viewModel: IconSelectViewModel by lazy {
        ViewModelProviders.of(activity!!).get(IconSelectViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_rotating_icons, container, false)
        setupRc()
        return rootView
    }

    private fun setupRc() {
        // Each tap builds a new map with the literal "rotating" under key 11 and the icon id as a
        // string under key 13, so id 5 gives {11="rotating", 13="5"}.
        adapter = RotatingIconSelectAdapter { iconId ->
            val iconMap = HashMap<Int,String>()
            iconMap[11] = "rotating"
            iconMap[13] = iconId.toString()
            viewModel.setSelectedIconIdForResult(iconMap)
        }

        rootView.rcRotatingIcons.layoutManager = GridLayoutManager(context, 4)
        rootView.rcRotatingIcons.addItemDecoration(GridSpacingItemDecoration(4, 50, true))
        rootView.rcRotatingIcons.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    private fun setObservers() {
        Log.e("iconId", viewModel.getSelectedIconId().toString())

        // Bound to the view lifecycle, so updates stop when the view is destroyed, and each
        // emission replaces the whole list.
        viewModel.observeIconsInfo().observe(viewLifecycleOwner, Observer { model ->
            adapter.submitList(model.deviceIconsGrouped.rotating)
        })
    }
}
