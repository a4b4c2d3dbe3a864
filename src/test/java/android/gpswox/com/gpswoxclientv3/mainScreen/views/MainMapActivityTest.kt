/*
 * Robolectric tests of MainMapActivity after a sign-in against the server of StandInServerRule.
 * They cover the map's markers, geofences, POIs and tails, and the navigation drawer's device list
 * and tools. They also cover the device panel opened by a marker tap, events from the
 * notifications drawer and the device action sheet. Before each test, open() waits until devices,
 * POIs and geofence polygons have loaded. The helpers read state through
 * MainFragmentsSharedViewModel and the map fragment's GoogleMap, click and then idle the main
 * looper, and pop the next started intent, so asserts can follow one another without manual looper
 * steps.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views

import android.app.AlertDialog
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.map.MapFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.views.DeviceMoreFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.gpswox.com.gpswoxclientv3.testutil.idle
import android.gpswox.com.gpswoxclientv3.testutil.tap
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.*
import android.view.*
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.*
import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.*
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.*
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MainMapActivityTest {

    @get:Rule
    val rule = StandInServerRule()

    private lateinit var activity: MainMapActivity
    /**
     * A getter, so each read asks ViewModelProviders again; for the same activity it returns the
     * same ViewModel.
     */
    private val vm get() = ViewModelProviders.of(activity).get(MainFragmentsSharedViewModel::class.java)
    /**
     * single() fails if the activity hosts no MapFragment or more than one.
     */
    private val map: GoogleMap get() = activity.supportFragmentManager.fragments.filterIsInstance<MapFragment>().single().mGoogleMap
    private val drawer get() = activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!
    /**
     * The !! fails if devices have not loaded yet; open() waits for them first.
     */
    private val devices get() = vm.observeDevicesListForMarkers().value!!
    /**
     * single() fails for a name that is missing or appears twice.
     */
    private fun device(name: String) = devices.single { it.name == name }
    /**
     * Hidden markers are left out, so a toggle shows up as a title leaving this set.
     */
    private fun titles() = map.markers.filter { it.isVisible }.map { it.title }.toSet()
    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
    private fun view(id: Int, root: View = activity.window.decorView) = root.findViewById<View>(id)!!
    private fun count(id: Int) = activity.findViewById<RecyclerView>(id)!!.adapter!!.itemCount
    private fun click(id: Int, root: View = activity.window.decorView) = root.findViewById<View>(id)!!.performClick().also { idle() }
    /**
     * This pops the next started intent, so two calls read two different starts.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity
    /**
     * The simple class name of the target, for example HistoryDetailsActivity.
     */
    private val Intent.screen get() = component!!.className.substringAfterLast('.')
    /**
     * Zoom 18 is close enough that no cluster is left, as the first test checks.
     */
    private fun zoomTo(at: LatLng) = map.animateCamera(CameraUpdateFactory.newLatLngZoom(at, 18f)).also { idle() }
    /**
     * Opens the map type dialog and picks the item at this index. The first test expects item 2 to
     * give satellite and item 4 to set a map style.
     */
    private fun chooseMapType(index: Int) = click(R.id.fabMapType).also { shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(index); idle() }

    /** Lets the drawer slide to its end (no frames are drawn here, so its scroll is stepped by hand). */
    private fun settle() {
        // Moving the looper clock on by one second runs the drawer's pending animation steps.
        // computeScroll then moves the drawer to where they point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        idle()
    }

    /** A finger tap on the map just above this point (where a marker's icon is). */
    private fun tapMap(at: LatLng) = map.projection.toScreenLocation(at).let { tap(view(R.id.mapView), it.x.toFloat(), it.y - 5f) }

    /** The row of the list at this position, once laid out. */
    private fun row(list: Int, position: Int): View = activity.findViewById<RecyclerView>(list)!!.let {
        // Exact specs of 800 by 1600 px give the list a size, so it creates view holders. Without
        // this layout pass, findViewHolderForAdapterPosition returns null.
        it.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 800, 1600)
        it.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Before
    fun open() {
        rule.signIn()
        activity = Robolectric.buildActivity(MainMapActivity::class.java).setup().get()
        // Non-empty polygons show that the geofences have been drawn.
        waitFor { vm.observeDevicesListForMarkers().value != null && vm.observePoisList().value != null && map.polygons.isNotEmpty() }
    }

    @Test
    fun devicesGeofencesAndPoisAreDrawnAndToggled() {
        // The first zoom fits every active device.
        val mapView = view(R.id.mapView)
        // Each active device's position is turned into screen pixels and must fall within the map
        // view's bounds.
        devices.filter { it.device_data?.active == 1 }.map { map.projection.toScreenLocation(it.position) }
            .forEach { assertTrue(it.x in 0..mapView.width && it.y in 0..mapView.height) }
        // Close up no cluster is left: active devices only (Trailer 12 is not), active geofences' names, POIs.
        zoomTo(device("Van 1").position)
        assertEquals(setOf("Van 1", "Van 2", "Truck 7", "Depot", "Customer yard", "Fuel station", "Warehouse"), titles())
        assertEquals(2, map.polygons.size)
        // The devices are kept for the history screen too.
        var stored = 0
        // Room refuses queries on the main thread, so each poll reads the DAO on a new thread and
        // joins it. Four devices are expected, including inactive Trailer 12.
        waitFor { thread { stored = AppDatabase.getDatabase(activity).devicesDao().getAllIndividualDevices().size }.join(); stored == 4 }
        // get_devices_latest comes every 10 s and leaves the camera where the user put it.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(1.0, 1.0), 5f))
        val before = devices
        // Moving the main looper on by 11 s passes the 10 s refresh interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // A new list instance shows the refresh arrived, and three polylines are expected after
        // it.
        waitFor { devices !== before && map.polylines.size == 3 }
        // An unchanged camera target shows the refresh did not refit the camera.
        assertEquals(LatLng(1.0, 1.0), map.cameraPosition.target)

        click(R.id.cbTails)
        // With tails on, all three polylines get points; with them off, all are emptied rather
        // than removed.
        waitFor { map.polylines.count { it.points.isNotEmpty() } == 3 }
        click(R.id.cbTails)
        waitFor { map.polylines.none { it.points.isNotEmpty() } }
        click(R.id.cbGeofences)
        // The geofence toggle hides the polygons, and they stay in the map's polygon list.
        assertTrue(map.polygons.none { it.isVisible })
        // A POI list fetched again replaces the one shown, and the toggle hides it all.
        val pois = vm.observePoisList().value
        vm.fetchUserPois()
        // The identity check means a new list object has arrived, even if its contents are equal.
        waitFor { vm.observePoisList().value !== pois }
        // Exactly one Fuel station marker shows that the old markers were replaced, not added to.
        assertEquals(1, map.markers.count { it.title == "Fuel station" })
        click(R.id.cbPois)
        assertFalse(titles().contains("Fuel station"))

        chooseMapType(4)
        assertNotNull(map.mapStyle)
        chooseMapType(2)
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        val zoom = map.cameraPosition.zoom
        click(R.id.fabPlus)
        // Each press of fabPlus raises the zoom by exactly one level.
        assertEquals(zoom + 1, map.cameraPosition.zoom)
    }

    @Test
    fun drawerListsDevicesSelectsTogglesAndOpensTools() {
        click(R.id.fabNavigationDrawer)
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // All four devices are listed, inactive Trailer 12 included.
        assertEquals(4, count(R.id.rvDevices))
        // At the host's default size the rows lie below the tools: the drawer scrolls down to them.
        view(R.id.llNavigationDrawer).run { (parent as View).scrollTo(0, height - (parent as View).height) }
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.rvDevices)!!
        val rows = (0 until 4).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // getGlobalVisibleRect returns false for a row that is clipped out entirely, so all four
        // rows must be on screen.
        assertTrue(rows.all { it.getGlobalVisibleRect(Rect()) })
        assertEquals("Trailer 12", rows[0].findViewById<TextView>(R.id.tvDeviceName)!!.text)
        // A row shows the device bound last: Trailer 12 (inactive, engine on) in Van 1's row, then Van 1 (active, moving).
        val holder = list.findViewHolderForAdapterPosition(2)!!
        // Binds the device at this position into the holder of position 2, then reads whether the
        // radio is checked, the engine icon is visible and the speed is visible.
        fun shown(position: Int) = list.adapter!!.bindViewHolder(holder, position).let { holder.itemView }.run {
            listOf(findViewById<RadioButton>(R.id.rbDeviceSelect)!!.isChecked, view(R.id.ivEngineStatus, this).isVisible, view(R.id.tvDeviceSpeed, this).isVisible)
        }
        assertEquals(listOf(listOf(false, false, false), listOf(true, true, true)), listOf(shown(0), shown(2)))

        // The radio makes Trailer 12 active on the server and puts it on the map, and back.
        zoomTo(device("Trailer 12").position)
        // Reads device_data.active of the device with id 4 from the server state on each call;
        // this test treats id 4 as Trailer 12.
        val active = { rule.server.state.list("devices").objects().single { it.int("id") == 4 }.getAsJsonObject("device_data").int("active") }
        // Row 0 is Trailer 12, so its radio toggles that device.
        click(R.id.rbDeviceSelect, rows[0])
        waitFor { "Trailer 12" in titles() }
        assertEquals(1, active())
        click(R.id.rbDeviceSelect, rows[0])
        waitFor { "Trailer 12" !in titles() }
        assertEquals(0, active())

        // Takes row 2's position in the window, so the tap lands on its centre and goes through
        // the view tree's touch handling like a finger.
        val at = IntArray(2).also { rows[2].getLocationInWindow(it) }
        tap(activity.window.decorView, at[0] + rows[2].width / 2f, at[1] + rows[2].height / 2f)
        // Row 2 holds Van 1, so tapping it selects that device and shows the info panel.
        assertEquals("Van 1", vm.observeSelectedDevice().value!!.name)
        assertEquals(View.VISIBLE, view(R.id.flDeviceInfoContainer).visibility)
        click(R.id.ivDeviceMore, rows[2])
        // The row's more button adds a DeviceMoreFragment under the tag device_more.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("device_more") as? DeviceMoreFragment)

        // For each tool, records the started screen's name plus its type extra, which is 0 when
        // absent. Only the ruler and show-point tools pass a type (1 and 2), and both open
        // MapUtilitiesActivity.
        val opened = listOf(R.id.tvToolHistory, R.id.tvToolAlerts, R.id.tvToolGprs, R.id.tvToolSms, R.id.tvToolRuler,
            R.id.tvToolShowPoint, R.id.tvToolTasks, R.id.tvToolSetup).map { click(it); started().let { i -> i.screen + i.getIntExtra("type", 0) } }
        assertEquals(listOf("HistorySelectActivity0", "AlertsNewActivity0", "GprsCommandsActivity0", "SmsCommandsActivity0",
            "MapUtilitiesActivity1", "MapUtilitiesActivity2", "TasksActivity0", "SetupActivity0"), opened)
    }

    @Test
    fun markerTapShowsTheDevicePanel() {
        val van = device("Van 1")
        // Zooming close keeps the marker out of any cluster, so a tap just above its position hits
        // its icon.
        zoomTo(van.position)
        tapMap(van.position)
        assertEquals(van, vm.observeSelectedDevice().value)
        // The address arrives after selection, hence the wait.
        waitFor { text(R.id.tvDeviceAddress).isNotEmpty() }
        click(R.id.llDeviceAddressContainer)
        // Clicking the address opens a geo: URI whose query is the URL-encoded address text.
        assertEquals("geo:0,0?q=Gedimino%20pr.%209%2C%20Vilnius", started().data.toString())
        assertEquals(listOf("Van 1", van.time, "-", "Jonas Petraitis"),
            listOf(R.id.tvDeviceNameInfo, R.id.tvDeviceTime, R.id.tvDeviceStopDuration, R.id.tvDriverName).map { text(it) })
        // The status container's background is green for Van 1.
        assertEquals(activity.getColor(R.color.green), (view(R.id.llDeviceStatusContainer).background as ColorDrawable).color)
        assertEquals(listOf(2, 2), listOf(count(R.id.rvSensors), count(R.id.rvServices)))
        assertEquals(View.VISIBLE, view(R.id.cvDeviceQrCodeContainer).visibility)

        click(R.id.btnNewService)
        // The device_id_ extra carries Van 1's id, 1.
        started().let { assertEquals("DeviceServicesActivity" to 1, it.screen to it.getIntExtra("device_id_", 0)) }
        click(R.id.btnGoogleMaps)
        // The maps intent uses lat,lng both as the location and as the query.
        assertEquals("geo:${van.lat},${van.lng}?q=${van.lat},${van.lng}", started().data.toString())
        click(R.id.btnStreetView)
        assertEquals("google.streetview:cbll=${van.lat},${van.lng}", started().data.toString())
        // A device with no sensors, services or driver shows none of Van 1's.
        vm.setSelectedDevice(device("Trailer 12"))
        idle()
        assertEquals(listOf(0, 0, ""), listOf(count(R.id.rvSensors), count(R.id.rvServices), text(R.id.tvDriverName)))
        assertTrue(view(R.id.tvNoSensorsData).isVisible && view(R.id.tvNoServicessData).isVisible)

        // The name card: speed with the kph label for "km", mph for any other unit, the name alone at 0.
        val card = { speed: Int, unit: String -> vm.setSelectedDevice(van.copy(speed = speed, unit_of_distance = unit)); idle(); text(R.id.tvMarkerName) }
        assertEquals(listOf("Van 1 (42 kph)", "Van 1 (42 mph)", "Van 1"), listOf(card(42, "km"), card(42, "mi"), card(0, "km")))

        // A tap about 0.01 degrees away from Van 1 hits no marker, which clears the selection and
        // hides the panel.
        tapMap(LatLng(van.lat + 0.01, van.lng + 0.01))
        assertNull(vm.observeSelectedDevice().value)
        assertEquals(View.GONE, view(R.id.flDeviceInfoContainer).visibility)
    }

    @Test
    fun tappedEventIsPutOnTheMap() {
        click(R.id.fabNotificationsDrawer)
        waitFor { count(R.id.rvEvents) == 5 }
        val event = vm.observeEvents().value!!.first()
        // row() measures and lays the list out first, since it has no holders until it has a size.
        row(R.id.rvEvents, 0).performClick()
        idle()
        assertEquals(event, vm.selectedEvent.value)
        // The tapped event's name becomes the title of a visible marker.
        assertTrue(event.name in titles())
    }

    @Test
    fun deviceActionsOpenHistoryCommandsAndEdit() {
        vm.setSelectedDevice(device("Van 1"))
        idle()
        // fabMore opens the action sheet; single() checks that exactly one DeviceMoreFragment is
        // attached.
        click(R.id.fabMore)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DeviceMoreFragment>().single().requireView()
        assertEquals("Van 1", sheet.findViewById<TextView>(R.id.tvDeviceTitle)!!.text)

        // History ranges end now: today from 00:00, yesterday and week from this time 1 and 7 days back.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Formats the date n days before now as yyyy-MM-dd; n = 0 gives today.
        fun daysBack(n: Int) = day.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -n) }.time)
        // Clicks a history entry on the sheet, checks that HistoryDetailsActivity started, and
        // parses the JSON in its data extra.
        fun history(id: Int): JSONObject = click(id, sheet).let { started() }
            .also { assertEquals("HistoryDetailsActivity", it.screen) }.let { JSONObject(it.getStringExtra("data")!!) }
        fun JSONObject.range() = listOf(getInt("device_id"), getString("from_date"), getString("from_time"), getString("to_date"), getString("to_time"))
        // The current time in HH:mm, compared with the times in each range. For example, at 14:30,
        // yesterday runs from the previous date 14:30 to today 14:30.
        val now = SimpleDateFormat("HH:mm", Locale.US).format(Date())
        assertEquals(listOf(1, daysBack(0), "00:00", daysBack(0), now), history(R.id.tvTodayHistory).range())
        assertEquals(listOf(1, daysBack(1), now, daysBack(0), now), history(R.id.tvYesterdayHistory).range())
        assertEquals(listOf(1, daysBack(7), now, daysBack(0), now), history(R.id.tvWeekHistory).range())

        click(R.id.tvSendCommand, sheet)
        // The command screen gets Van 1's id, 1, in device_id_incoming.
        assertEquals(1, started().getIntExtra("device_id_incoming", 0))
        click(R.id.tvEdit, sheet)
        var edit: Intent? = null
        // The edit screen may start later, so each poll pops the queue until an intent appears and
        // keeps it in edit. Popping again would lose it.
        waitFor { (edit ?: shadowOf(activity).nextStartedActivity.also { edit = it }) != null }
        assertEquals("AddEditObjectActivity", edit!!.screen)
        // edit_device_extra holds the device as JSON, with id 1.
        assertEquals(1, JSONObject(edit!!.getStringExtra("edit_device_extra")!!).getInt("id"))

        // Clearing the selection first makes the show-on-map action visibly set it again.
        vm.setSelectedDevice(null)
        click(R.id.fabNavigationDrawer)
        settle()
        // Show on map selects device 1 and closes the drawer opened just before.
        click(R.id.tvShowOnMap, sheet)
        settle()
        assertEquals(1, vm.observeSelectedDevice().value!!.id)
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))
    }
}
