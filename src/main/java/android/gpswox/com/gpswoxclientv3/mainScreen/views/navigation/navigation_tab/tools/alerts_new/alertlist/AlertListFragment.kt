/*
 * Shows the alert list screen by binding its layout to AlertsListViewModel and listing alerts
 * through AlertsAdapterNew. Data flows one way from the view model's alertItems LiveData into the
 * adapter. User actions go back into the view model, such as a confirmed delete or a chosen
 * filter. onViewCreated must set up the adapter before subscribing observers, because the
 * alertItems observer calls submitList on the lateinit adapter.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.databinding.FragmentAlertListBinding
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.utils.adapters.AlertsAdapterNew
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@AndroidEntryPoint
class AlertListFragment : Hilt_AlertListFragment() {

    /**
     * Created lazily on first access and kept for this fragment across configuration changes.
     */
    private val alertListViewModel: AlertsListViewModel by viewModels()

    private lateinit var listAdapter: AlertsAdapterNew

    private lateinit var viewDataBinding: FragmentAlertListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = FragmentAlertListBinding.inflate(inflater, container, false)
        // Lets the layout's binding expressions reach the view model.
        viewDataBinding.viewmodel = alertListViewModel
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, LiveData used in binding expressions would not refresh the
        // layout.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        // Order matters: the adapter must exist before subscribeObservers registers the alertItems
        // observer.
        setupListAdapter()
        subscribeObservers()
        setupButtonClicks()
    }

    private fun setupButtonClicks(){
        requireView().findViewById<FloatingActionButton>(R.id.fabFilter).setOnClickListener {
            showFilteringDialog()
        }

        requireView().findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            // The add button passes 0 as the alert id, the same value the detail args use when the
            // key is absent.
            val action = AlertListFragmentDirections.actionAlertListFragmentToAlertDetailFragment(
                0
            )
            Navigation.findNavController(viewDataBinding.root).navigate(action)
        }

        requireView().findViewById<FloatingActionButton>(R.id.fabExit).setOnClickListener {
            // Closes the whole host activity, not just this fragment.
            requireActivity().finish()
        }
    }

    private fun setupListAdapter() {
        if (alertListViewModel != null) {
            // The adapter's delete callback only opens a confirmation dialog and does not delete
            // anything itself.
            listAdapter = AlertsAdapterNew(alertListViewModel, { alertItem ->
                deleteAlertItem(alertItem)
            })
            viewDataBinding.tasksList.adapter = listAdapter
        } else {
            Timber.w("ViewModel not initialized when attempting to set up adapter.")
        }
    }

    private fun deleteAlertItem(alert:AlertCacheEntity){
        val context = requireContext()
        // The delete reaches the view model only from the positive button; the negative button
        // just dismisses the dialog.
        MaterialDialog(context)
            .title(R.string.text_delete_alert)
            .positiveButton(click = {
                alertListViewModel.deleteAlertItem(alert)
            })
            .negativeButton(click = {
            }).show()
    }

    private fun showFilteringDialog() {
        val context = requireContext()
        MaterialDialog(context).show {
            // The current filter is pre-selected from getFilterTypeByInt, so that int has to match
            // the positions in alert_filter_list.
            listItemsSingleChoice(R.array.alert_filter_list,
                initialSelection = alertListViewModel.getFilterTypeByInt()) { _, index, _ ->
                alertListViewModel.setFiltering(
                    when (index) {
                        // Index 1 maps to active alerts and 2 to disabled alerts. Index 0 or any
                        // other index maps to all alerts, so the mapping depends on the array's
                        // order.
                        1 -> AlertsFilterType.ACTIVE_ALERTS
                        2 -> AlertsFilterType.DISABLED_ALERTS
                        else -> AlertsFilterType.ALL_ALERTS
                    }
                )
            }
        }
    }

    private fun subscribeObservers(){
        // Each error opens an indefinite Snackbar that stays until it is dismissed or replaced by
        // another.
        alertListViewModel.errorMessage.observe(viewLifecycleOwner, Observer { errorMessage ->
            Snackbar.make(
                requireView(),
                errorMessage,
                Snackbar.LENGTH_INDEFINITE
            ).show()
        })

        // Every new list is handed to the adapter, so setupListAdapter must already have run.
        alertListViewModel.alertItems.observe(viewLifecycleOwner, Observer { alertItems ->
            listAdapter.submitList(alertItems)

        })

    }

}
