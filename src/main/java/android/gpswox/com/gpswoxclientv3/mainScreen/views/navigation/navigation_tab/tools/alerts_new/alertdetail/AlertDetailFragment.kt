/*
 * Shows and edits one alert through a layout bound to AlertDetailViewModel, which holds all the
 * data and state, while this fragment only forwards user input and reacts to results. onCreateView
 * inflates and binds the layout, and onViewCreated then starts the view model, attaches the
 * LiveData observers and wires the listeners, in that order. The device, type, type-value and
 * geofence pickers are MaterialDialog lists that take their items and preselected indices from the
 * view model and return the chosen indices to it. Results come back as snackbars, toasts, checkbox
 * states or navigation to the alert list.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.databinding.FragmentAlertDetailBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AlertDetailFragment() : Hilt_AlertDetailFragment()
{
    /**
     * Assigned in onCreateView, and closeWindow reads its root, so any use before the view is
     * created throws.
     */
    private lateinit var viewDataBinding: FragmentAlertDetailBinding
    private val args: AlertDetailFragmentArgs by navArgs()
    /**
     * Scoped to this fragment through viewModels(), so the same instance survives configuration
     * changes while the fragment lives.
     */
    private val viewModel: AlertDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_alert_detail, container, false)
        // Binding the viewmodel variable lets the layout's expressions read directly from the view
        // model.
        viewDataBinding = FragmentAlertDetailBinding.bind(view).apply {
            this.viewmodel = viewModel
        }

        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views.
        viewDataBinding.lifecycleOwner = this.viewLifecycleOwner

        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // The view model is started before observers are attached. LiveData delivers values only
        // once the view lifecycle is started, which comes after setButtonClicks has registered its
        // listeners.
        viewModel.start()
        subscribeObservers()
        setButtonClicks()
    }

    private fun showToast(message: String)
    {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun subscribeObservers()
    {
        // Both error streams go to Snackbar.make, which accepts either text or a string resource
        // id.
        viewModel.errorMessage.observe(viewLifecycleOwner, { message ->
            Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
        })

        viewModel.errorMessageAsString.observe(viewLifecycleOwner, { messageResourceInt ->
            Snackbar.make(requireView(), messageResourceInt, Snackbar.LENGTH_LONG).show()
        })

        // Only true navigates away; a false value is ignored.
        viewModel.exit.observe(viewLifecycleOwner, { exitCase ->
            if (exitCase) closeWindow()
        })

        // Setting isChecked fires the checkbox listener from setButtonClicks whenever the state
        // changes, so an observed value is also passed on to zonePressed.
        viewModel.zoneIn.observe(viewLifecycleOwner, { isChecked ->
            view!!.findViewById<CheckBox>(R.id.cbZoneIn).isChecked = isChecked
        })

        viewModel.zoneOut.observe(viewLifecycleOwner, { isChecked ->
            view!!.findViewById<CheckBox>(R.id.cbZoneOut).isChecked = isChecked
        })

        // The value is a string resource id, resolved with getString before it is shown.
        viewModel.successfulMessage.observe(viewLifecycleOwner, {
            val message = getString(it)
            showToast(message)
        })
    }

    private fun setButtonClicks()
    {
        // Runs from onViewCreated, so view is already set when these lookups use view!!.
        view!!.findViewById<CardView>(R.id.cvBtnDevices).setOnClickListener {
            openDeviceList()
        }

        view!!.findViewById<CardView>(R.id.cvBtnTypes).setOnClickListener {
            openTypeList()
        }

        view!!.findViewById<CardView>(R.id.cvTypeList).setOnClickListener {
            openTypeValueList()
        }

        view!!.findViewById<FloatingActionButton>(R.id.fabSave).setOnClickListener {
            saveAlert()
        }

        view!!.findViewById<FloatingActionButton>(R.id.fabClose).setOnClickListener {
            closeWindow()
        }

        // Zone type 1 is entering the zone, 2 is leaving it
        view!!.findViewById<CheckBox>(R.id.cbZoneIn).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.zonePressed(1, isChecked)
        }

        view!!.findViewById<CheckBox>(R.id.cbZoneOut).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.zonePressed(2, isChecked)
        }

        view!!.findViewById<CardView>(R.id.cvGeofenceTypes).setOnClickListener {
            openGeofenceList()
        }

        // Each notification checkbox passes only its new boolean to its own view model method.
        view!!.findViewById<CheckBox>(R.id.cbNotifications).setOnCheckedChangeListener { _, isChecked ->
            viewModel.notificationPressed(isChecked)
        }

        view!!.findViewById<CheckBox>(R.id.chbSound).setOnCheckedChangeListener { _, isChecked ->
            viewModel.notificationSoundPressed(isChecked)
        }

        view!!.findViewById<CheckBox>(R.id.chbAutoHide).setOnCheckedChangeListener { _, isChecked ->
            viewModel.notificationAutoHidePressed(isChecked)
        }

        view!!.findViewById<CheckBox>(R.id.chbPush).setOnCheckedChangeListener { _, isChecked ->
            viewModel.notificationPushPressed(isChecked)
        }

        view!!.findViewById<CheckBox>(R.id.chbEmail).setOnCheckedChangeListener { _, isChecked ->
            viewModel.notificationEmailPressed(isChecked)
        }

        view!!.findViewById<CheckBox>(R.id.chSms).setOnCheckedChangeListener { _, isChecked ->
            viewModel.notificationSmsPressed(isChecked)
        }
    }

    private fun closeWindow()
    {
        // The action comes from Safe Args and leads to the alert list fragment. This is used both
        // by the close button and by the exit event.
        val action = AlertDetailFragmentDirections.actionAlertDetailFragmentToAlertListFragment()
        Navigation.findNavController(viewDataBinding.root).navigate(action)
    }

    private fun openTypeValueList()
    {
        val dialog = MaterialDialog(requireContext())
        // Because waitForPositiveButton is true, the callback runs only when Select is pressed,
        // and Close leaves the selection unchanged. For example, with items A, B, C preselected as
        // [0, 2], unticking C and ticking B returns [0, 1].
        dialog.listItemsMultiChoice(
            items = viewModel.attributeList,
            initialSelection = viewModel.numberListOfSelectedAttributes.toIntArray(),
            waitForPositiveButton = true
        ) { _, which, _ ->
            viewModel.saveSelectedTypeAttributes(which)
        }
        dialog.positiveButton(R.string.text_select)
        dialog.negativeButton(R.string.close) { it.dismiss() }
        dialog.show()
    }

    private fun saveAlert()
    {
        val dialog = MaterialDialog(requireContext())
        // Only a message is shown, and the empty lambda adds no extra handling.
        dialog.message(R.string.text_save_alert) { }
        // The view model saves only after this confirmation, and its outcome comes back through
        // the observed LiveData.
        dialog.positiveButton(R.string.save, click = {
            viewModel.saveAlert()
        })
        dialog.negativeButton(R.string.close) { it.dismiss() }
        dialog.show()
    }

    private fun openDeviceList()
    {
        val dialog = MaterialDialog(requireContext())
        // Preselected indices come from numberListOfSelectedDevices and must lie within
        // titleListOfDevice. The full new index set replaces the previous choice through
        // saveSelectedDevices.
        dialog.listItemsMultiChoice(
            items = viewModel.titleListOfDevice,
            initialSelection = viewModel.numberListOfSelectedDevices.toIntArray(),
            waitForPositiveButton = true
        ) { _, indices, _ ->
            viewModel.saveSelectedDevices(indices)
        }
        dialog.positiveButton(R.string.text_select)
        dialog.negativeButton(R.string.close) { it.dismiss() }
        dialog.show()
    }

    private fun openTypeList()
    {
        val dialog = MaterialDialog(requireContext())
        // No initialSelection is passed, so nothing starts out selected. Only the chosen index
        // reaches newTypeSelected, and the item text is ignored.
        dialog.listItemsSingleChoice(
            items = viewModel.typeTitleList
        ) { _, index, text ->
            viewModel.newTypeSelected(index)
        }
        dialog.positiveButton(R.string.text_select)
        dialog.negativeButton(R.string.close) { it.dismiss() }
        dialog.show()
    }

    private fun openGeofenceList()
    {
        val dialog = MaterialDialog(requireContext())
        // This follows the same pattern as the device picker, with the new indices going to
        // saveSelectedGeofences only when Select is pressed.
        dialog.listItemsMultiChoice(
            items = viewModel.geofenceList,
            initialSelection = viewModel.selectedGeofenceNumberList.toIntArray(),
            waitForPositiveButton = true
        ) { _, indices, _ ->
            viewModel.saveSelectedGeofences(indices)
        }
        dialog.positiveButton(R.string.text_select)
        dialog.negativeButton(R.string.close) { it.dismiss() }
        dialog.show()
    }
}
