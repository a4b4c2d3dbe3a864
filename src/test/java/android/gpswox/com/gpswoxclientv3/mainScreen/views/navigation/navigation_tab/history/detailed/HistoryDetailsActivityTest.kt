/*
 * Tests the history detail screen. It opens HistoryDetailsActivity on today's full day for device
 * 1, taps a timeline row, then checks HistoryMapFragment's GoogleMap and playback controls.
 * openMapFromRow must run first, since it fills the lateinit fields fragment, map and points that
 * view, text and the asserts rely on. Time moves only through advance on Robolectric's main
 * looper, so playback is checked at chosen instants rather than waited for. points flattens the
 * view model's timeline stations into one list of track points, and the tests index it the way
 * playback walks it.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.map.HistoryMapFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select.HistorySelectActivity
import android.gpswox.com.gpswoxclientv3.models.history.ItemX
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.*
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.*

@RunWith(RobolectricTestRunner::class)
class HistoryDetailsActivityTest {

    @get:Rule
    val rule = StandInServerRule()

    private lateinit var fragment: HistoryMapFragment
    private lateinit var map: GoogleMap
    private lateinit var points: List<ItemX>

    // Runs main-looper tasks due within ms of Robolectric's clock; the playback timers only move
    // through this call.
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun view(id: Int) = fragment.view!!.findViewById<View>(id)!!

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /** Opens today's history of Van 1, taps timeline row [row], waits for the map's status markers. */
    private fun openMapFromRow(row: Int) {
        rule.signIn()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // From and to are both today, covering 00:00 to 23:59.
        val data = Gson().toJson(HistorySelectActivity.DeviceHistoryData(1, today, today, "00:00", "23:59"))
        val activity = Robolectric.buildActivity(HistoryDetailsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HistoryDetailsActivity::class.java).putExtra("data", data)).setup().get()
        val timeline = activity.findViewById<RecyclerView>(R.id.rcHistoryTimeline)!!
        waitFor { (timeline.adapter?.itemCount ?: 0) > 0 }
        // Flattens every station's items in order, which puts the first drive's points at indices
        // 1 to 6, as subList(1, 7) below expects.
        points = ViewModelProviders.of(activity)[HistoryDetailsViewModel::class.java].observeItemsForTimeline().value!!.flatMap { it.items }
        // The list is measured and laid out by hand so its row children exist to read and click.
        timeline.measure(0, 0)
        timeline.layout(0, 0, 1080, 1920)
        // Keeps the first word of each title, which names the station kind.
        val rows = (0 until timeline.childCount).map { timeline.getChildAt(it).findViewById<TextView>(R.id.tvTimelineTitle)!!.text.split(" ")[0] }
        assertEquals(listOf("Stop", "Drive", "Stop", "Drive"), rows)
        timeline.getChildAt(row).performClick()
        // Gives the navigation to the map fragment time to run before it is looked up.
        advance(50)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostHistory) as NavHostFragment
        fragment = host.childFragmentManager.primaryNavigationFragment as HistoryMapFragment
        (view(R.id.mapView) as MapView).getMapAsync { map = it }
        advance(300)
        // Status markers carry a title and arrow markers do not, so the map is ready once there is
        // one titled marker per timeline row.
        waitFor { map.markers.count { it.title != null } == rows.size }
    }

    @Test
    fun timelineTapOpensTheRouteMapZoomedToThatStation() {
        openMapFromRow(1)
        // A line per station, status markers with the server's icons (drive and stop differ), zoomed to the tapped one.
        assertEquals(listOf(1, 6, 2, 3), map.polylines.map { it.points.size })
        val icons = map.markers.filter { it.title != null }.map { it.icon.toBitmap(fragment.resources).run { getPixel(width / 2, height / 2) } }
        // Two distinct centre colours: one for the stop icon and one for the drive icon.
        assertEquals(2, icons.toSet().size)
        val drive = points.subList(1, 7)
        assertEquals(15f, map.cameraPosition.zoom)
        // The camera centres on the tapped drive's first point at zoom 15.
        assertEquals(LatLng(drive[0].lat, drive[0].lng), map.cameraPosition.target)
        // Rule: arrows on every fifth point of a station, not its first: only the drive's 6th point.
        assertEquals(listOf(LatLng(drive[5].lat, drive[5].lng)), map.markers.filter { it.title == null }.map { it.position })
    }

    @Test
    fun playPauseSpeedAndStopFollowTheirLimits() {
        // Row 0 is the first stop, and playback starts at points[0].
        openMapFromRow(0)
        val markers = map.markers.size
        view(R.id.fabPlay).performClick()
        advance(10)
        assertFalse(view(R.id.fabPlay).isEnabled)
        assertEquals(View.VISIBLE, view(R.id.llInfoContainer).visibility)
        // Playing adds one marker for the moving position; stop removes it again.
        assertEquals(markers + 1, map.markers.size)
        assertEquals(points[0].time, text(R.id.tvDeviceMomentDateTime))
        advance(2000)
        // 2000 ms is one step at the starting pace, so the panel now shows points[1]'s speed.
        assertEquals("${points[1].speed} ${fragment.speedUnit}", text(R.id.tvDeviceMomentSpeed))

        // Rule: pause holds the point; speed does nothing while paused.
        view(R.id.fabPause).performClick()
        assertTrue(view(R.id.fabPlay).isEnabled)
        view(R.id.fabSpeed).performClick()
        advance(4000)
        assertEquals(points[1].time, text(R.id.tvDeviceMomentDateTime))
        // After 4000 ms paused the panel still shows points[1]; play moves on to points[2] within
        // 10 ms.
        view(R.id.fabPlay).performClick()
        advance(10)
        assertEquals(points[2].time, text(R.id.tvDeviceMomentDateTime))

        // Rule: ten presses take a step from 2000 to 1000 ms; the eleventh disables the button.
        repeat(10) { view(R.id.fabSpeed).performClick() }
        assertTrue(view(R.id.fabSpeed).isEnabled)
        view(R.id.fabSpeed).performClick()
        assertFalse(view(R.id.fabSpeed).isEnabled)
        advance(3000)
        assertEquals(points[4].time, text(R.id.tvDeviceMomentDateTime))

        // Rule: stop removes the marker and the panel and gives play and speed back.
        view(R.id.fabStop).performClick()
        // The marker count returns to its value from before play.
        assertEquals(markers, map.markers.size)
        assertEquals(View.GONE, view(R.id.llInfoContainer).visibility)
        assertTrue(view(R.id.fabPlay).isEnabled && view(R.id.fabSpeed).isEnabled)
    }
}
