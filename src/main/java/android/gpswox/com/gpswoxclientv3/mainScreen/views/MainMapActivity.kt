/*
 * Wires the main screen's drawers to MainFragmentsSharedViewModel, which carries everything
 * between this activity and its fragments. Drawer actions become view-model calls: select a
 * device, toggle a layer, open an event. View-model LiveData drives the activity back:
 * navigation-button ids open a drawer or the map-type picker, device and event lists refill the
 * two adapters, and flags hide the device panel or close the drawers. onCreate must assign
 * drawerLayout before any adapter callback or observer runs, since both use it.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.DeviceInfoFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.map.MapFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.views.DeviceMoreFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select.HistorySelectActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.SetupActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.AlertsNewActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands.GprsCommandsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.mapUtilities.MapUtilitiesActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.smsCommand.SmsCommandsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.TasksActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.utils.DevicesAdapter
import android.gpswox.com.gpswoxclientv3.utils.adapters.EventsAdapter
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import org.jetbrains.anko.selector
import org.jetbrains.anko.startActivity

/**
 * The main screen: the map with the selected device's panel below it, a drawer on the left with
 * the layer toggles, the tool screens and the devices, and the events drawer on the right.
 * MapFragment reports its navigation buttons through the shared view model.
 */
class MainMapActivity : BaseActivity() {

    /**
     * Scoped to the activity, so it survives recreation and is the instance a fragment gets when
     * it asks with this activity.
     */
    private val sharedViewModel: MainFragmentsSharedViewModel by lazy {
        ViewModelProviders.of(this).get(MainFragmentsSharedViewModel::class.java)
    }

    /**
     * Assigned in onCreate; the adapter lambdas and the observers read it, so none of them may run
     * before that.
     */
    private lateinit var drawerLayout: DrawerLayout

    /**
     * The first lambda selects the device and closes the drawers. The second opens
     * DeviceMoreFragment with the device serialized to JSON. The third hands the device to
     * changeDeviceActive.
     */
    private val devicesAdapter = DevicesAdapter(
        { device ->
            sharedViewModel.setSelectedDevice(device)
            drawerLayout.closeDrawers()
        },
        { device -> DeviceMoreFragment.newInstance(Gson().toJson(device)).show(supportFragmentManager, "device_more") },
        { device -> sharedViewModel.changeDeviceActive(device) }
    )

    /**
     * Hands the tapped event to setNotificationClick, then closes the drawers.
     */
    private val eventsAdapter = EventsAdapter { event ->
        sharedViewModel.setNotificationClick(event)
        drawerLayout.closeDrawers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_map)
        drawerLayout = findViewById(R.id.drawerLayout)!!

        // Only on a fresh start: after recreation the fragment manager restores both fragments
        // itself, and adding them again would stack duplicates in the containers.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flMapContainer, MapFragment.newInstance())
                .add(R.id.flDeviceInfoContainer, DeviceInfoFragment.newInstance())
                .commit()
        }
        prepareDrawers()
        setObservers()
    }

    private fun prepareDrawers() {
        findViewById<RecyclerView>(R.id.rvDevices)!!.apply {
            layoutManager = LinearLayoutManager(this@MainMapActivity)
            adapter = devicesAdapter
        }
        findViewById<RecyclerView>(R.id.rvEvents)!!.apply {
            layoutManager = LinearLayoutManager(this@MainMapActivity)
            adapter = eventsAdapter
        }

        bindToggle(R.id.cbTails, sharedViewModel.observeTailStatus(), sharedViewModel::setTailStatus)
        bindToggle(R.id.cbGeofences, sharedViewModel.geofencesStatus(), sharedViewModel::setGeofencesStatus)
        bindToggle(R.id.cbPois, sharedViewModel.observePoisStatus(), sharedViewModel::setPoisStatus)

        onToolClick(R.id.tvToolHistory) { startActivity<HistorySelectActivity>() }
        onToolClick(R.id.tvToolAlerts) { startActivity<AlertsNewActivity>() }
        onToolClick(R.id.tvToolGprs) { startActivity<GprsCommandsActivity>() }
        onToolClick(R.id.tvToolSms) { startActivity<SmsCommandsActivity>() }
        // The ruler and the show-point tools share MapUtilitiesActivity; the KEY_TYPE extra picks
        // which of the two it runs as.
        onToolClick(R.id.tvToolRuler) {
            startActivity<MapUtilitiesActivity>(MapUtilitiesActivity.KEY_TYPE to MapUtilitiesActivity.VAL_RULER)
        }
        onToolClick(R.id.tvToolShowPoint) {
            startActivity<MapUtilitiesActivity>(MapUtilitiesActivity.KEY_TYPE to MapUtilitiesActivity.VAL_POINT)
        }
        onToolClick(R.id.tvToolTasks) { startActivity<TasksActivity>() }
        onToolClick(R.id.tvToolSetup) { startActivity<SetupActivity>() }
    }

    /**
     * Reads the LiveData's value once, so a null or unset value shows unchecked. No observer is
     * attached, so afterwards only the user moves the box, and each change goes straight to
     * setStatus.
     */
    private fun bindToggle(id: Int, status: LiveData<Boolean>, setStatus: (Boolean) -> Unit) {
        val checkBox = findViewById<CheckBox>(id)!!
        // Set before the listener is attached, so this initial state is not sent back to the view
        // model.
        checkBox.isChecked = status.value == true
        checkBox.setOnCheckedChangeListener { _, checked -> setStatus(checked) }
    }

    /**
     * Each tool entry shuts the drawers, then opens its screen.
     */
    private fun onToolClick(id: Int, open: () -> Unit) {
        findViewById<View>(id)!!.setOnClickListener {
            drawerLayout.closeDrawers()
            open()
        }
    }

    private fun setObservers() {
        // Each value is the id of the navigation button pressed on the map; ids not listed here
        // are ignored.
        sharedViewModel.observeNavigationButtonClick().observe(this, Observer { viewId ->
            when (viewId) {
                R.id.fabNavigationDrawer -> drawerLayout.openDrawer(GravityCompat.START)
                R.id.fabNotificationsDrawer -> {
                    // Events are fetched each time this drawer opens; the result arrives through
                    // observeEvents below.
                    sharedViewModel.fetchEvents()
                    drawerLayout.openDrawer(GravityCompat.END)
                }
                // The picker's index is zero-based while setMapType gets index + 1, so picking the
                // first map type sends 1.
                R.id.fabMapType -> selector(getString(R.string.map_type), resources.getStringArray(R.array.map_types).toList()) { _, index ->
                    sharedViewModel.setMapType(index + 1)
                }
            }
        })

        // GONE rather than INVISIBLE, so the hidden panel takes no room in the layout.
        sharedViewModel.observeBottomNavigationStatus().observe(this, Observer { show ->
            findViewById<View>(R.id.flDeviceInfoContainer)!!.visibility = if (show) View.VISIBLE else View.GONE
        })

        // Only true acts: it closes the drawers, while false leaves them as they are.
        sharedViewModel.observeDrawerDisabled().observe(this, Observer { disabled ->
            if (disabled) drawerLayout.closeDrawers()
        })

        // By name, so a row keeps its place when the map moves an updated device to the end.
        sharedViewModel.observeDevicesListForMarkers().observe(this, Observer { devices ->
            devicesAdapter.submitList(devices.sortedBy { it.name?.lowercase() })
        })

        // Submitted in the order the view model gives, unlike the devices above.
        sharedViewModel.observeEvents().observe(this, Observer { events ->
            eventsAdapter.submitList(events)
        })
    }
}
