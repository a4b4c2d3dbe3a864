/*
 * Bottom sheet that shows the actions for one device: centering it on the map, opening its history
 * for today, yesterday or the last week, sending commands and editing it. The device arrives as a
 * JSON string in the arguments, built by newInstance, and is parsed in onCreateView before the
 * title and click handlers are set up; if that string is missing or empty, the sheet shows a toast
 * and dismisses. The two view models are only fetched in onActivityCreated, which works because
 * they are read only inside click handlers. The history and edit screens receive their data as
 * Gson JSON extras.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.views

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.AddEditObjectActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.viewmodels.DeviceMoreViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select.HistorySelectActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands.GprsCommandsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.device_more_fragment.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.support.v4.toast
import org.jetbrains.anko.uiThread

/**
 * Object details screen
 * */
class DeviceMoreFragment : BottomSheetDialogFragment() {

    private lateinit var viewModel: DeviceMoreViewModel
    private lateinit var rootView: View
    /**
     * Set only by validateArguments, and reading it before a successful parse throws because it is
     * lateinit.
     */
    internal lateinit var device: Device
    private lateinit var sharedViewModel: MainFragmentsSharedViewModel
    /**
     * The US locale keeps the digits and separators of the formatted dates fixed whatever the
     * device language is.
     */
    private val dateFormatDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val dateFormatTime = SimpleDateFormat("HH:mm", Locale.US)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.device_more_fragment, container, false)

        // Parsing must come first, since initTitle and the click handlers read device.
        if (validateArguments(arguments)) {
            initTitle(device.name)
            initButtons()
        } else {
            handleError()
        }

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(DeviceMoreViewModel::class.java)
        sharedViewModel =
            ViewModelProviders.of(activity!!).get(MainFragmentsSharedViewModel::class.java)
    }

    private fun initButtons() {
        // The selection goes to the activity-scoped view model, so it is still reachable after
        // this sheet dismisses itself.
        rootView.tvShowOnMap.setOnClickListener {
            sharedViewModel.setSelectedDevice(device)
            dismiss()
            sharedViewModel.disableDrawer(true)
        }

        rootView.tvTodayHistory.setOnClickListener {
            openHistory(TODAY_HISTORY)
        }

        rootView.tvYesterdayHistory.setOnClickListener {
            openHistory(YESTERDAY_HISTORY)
        }

        rootView.tvWeekHistory.setOnClickListener {
            openHistory(WEEK_HISTORY)
        }

        rootView.tvSendCommand.setOnClickListener {
            startActivity<GprsCommandsActivity>("device_id_incoming" to device.id)
        }

        rootView.tvEdit.setOnClickListener {
            val intent = Intent(context, AddEditObjectActivity::class.java)
            // Serialize the device in the background, then start the editor on the UI thread
            doAsync {
                val gson = Gson()
                val itemString = gson.toJson(device)
                uiThread {
                    intent.putExtra("edit_device_extra", itemString)
                    // Uses the nullable context, so nothing starts if the fragment is detached by
                    // the time serialization finishes.
                    context?.startActivity(intent)
                }
            }
        }
    }

    private fun openHistory(selectedHistoryType: String) {
        // The start time is derived from now: at 15:42, today gives 00:00 today, yesterday gives
        // 15:42 one day earlier, and week gives 15:42 seven days earlier, while an unmatched type
        // leaves the start equal to now. The end is always the current time.
        val calendar = Calendar.getInstance(Locale.US)
        when (selectedHistoryType) {
            YESTERDAY_HISTORY -> calendar.add(Calendar.DAY_OF_YEAR, -1)
            TODAY_HISTORY -> {
                // Seconds are not cleared, but only hours and minutes are formatted, so they do
                // not show.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
            }
            WEEK_HISTORY -> calendar.add(Calendar.DAY_OF_YEAR, -7)
        }

        val deviceHistoryData = HistorySelectActivity.DeviceHistoryData()

        val date = calendar.time
        val now = Calendar.getInstance(Locale.US).time

        deviceHistoryData.device_id = device.id
        deviceHistoryData.from_date = dateFormatDate.format(date)
        deviceHistoryData.from_time = dateFormatTime.format(date)
        deviceHistoryData.to_date = dateFormatDate.format(now)
        deviceHistoryData.to_time = dateFormatTime.format(now)

        // The history screen gets the whole range as one JSON string under "data".
        val dataString = Gson().toJson(deviceHistoryData)

        startActivity<HistoryDetailsActivity>(
            "data" to dataString
        )


    }

    /**
     * Called for a missing or empty device argument and for a device without a name.
     */
    private fun handleError() {
        toast("Error getting bundle")
        dismiss()
    }

    private fun initTitle(name: String?) {
        if (name != null) {
            rootView.tvDeviceTitle.text = name
        } else {
            handleError()
        }
    }

    private fun validateArguments(args: Bundle?): Boolean {
        var validResult = false

        if (args != null) {
            // A null or empty string is rejected and logged, and any other string goes to Gson,
            // which sets device and marks the result valid.
            if (args.getString("device") != null) {
                val devReceivedString = args.getString("device")
                if (devReceivedString != null && devReceivedString != "") {
                    val gson = Gson()
                    device = gson.fromJson(devReceivedString, Device::class.java)
                    validResult = true
                } else {
                    Log.e("devBottom", "dev json was null")
                }
            } else {
                Log.e("devBottom", "args device was null")
            }
        } else {
            Log.e("devBottom", "args null")
        }
        return validResult
    }

    companion object {
        private const val YESTERDAY_HISTORY = "yesterday_history"
        private const val WEEK_HISTORY = "week_history"
        private const val TODAY_HISTORY = "today_history"

        /**
         * devInfo is expected to be a Device serialized as JSON, which validateArguments parses
         * back.
         */
        fun newInstance(devInfo: String): DeviceMoreFragment {
            val args = Bundle()
            args.putString("device", devInfo)
            val fragment = DeviceMoreFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
