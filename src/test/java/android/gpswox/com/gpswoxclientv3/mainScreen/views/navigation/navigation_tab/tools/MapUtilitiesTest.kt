/*
 * Exercises MapUtilitiesActivity's two tools, chosen by the "type" extra: 1 opens the ruler, 2
 * opens the show-point search, and no extra makes the activity finish. launch builds a visible
 * activity and captures its GoogleMap through getMapAsync, so map checks can read markers. search
 * types coordinates and presses the search button. Addresses shown come from the StreetGeocoder
 * shadow installed by ToolsTest.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.testutil.*
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.mapUtilities.*
import android.gpswox.com.gpswoxclientv3.utils.helpers.LocationHelper
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.maps.*
import com.google.android.gms.maps.model.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.Robolectric.buildActivity
import org.robolectric.shadows.ShadowToast

/** The ruler and show point map tools. */
class MapUtilitiesTest : ToolsTest() {

    private lateinit var map: GoogleMap
    private lateinit var mapView: MapView
    private lateinit var activity: MapUtilitiesActivity

    private fun launch(type: Int?) {
        activity = buildActivity(MapUtilitiesActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            MapUtilitiesActivity::class.java).apply { type?.let { putExtra("type", it) } }).setup().visible().get()
        mapView = activity.findViewById(R.id.mapView)!!
        // idle() lets getMapAsync deliver the map into map before launch returns. visible() above
        // attaches the views so the MapView lays out.
        mapView.getMapAsync { map = it }
        idle()
    }

    private fun search(lat: String, lng: String) {
        // Reset so the toast read after each search belongs to that search.
        ShadowToast.reset()
        activity.type(R.id.etLat, lat)
        activity.type(R.id.etLng, lng)
        activity.click(R.id.fabSearch)
    }

    @Test
    fun rulerShowsTheDistanceOfTheTappedPointsAndClears() {
        launch(1)
        val none = "Select at least 2 points"
        tap(mapView, 100f, 100f)
        assertEquals(none, activity.text(R.id.tvDistance))
        tap(mapView, 200f, 300f)
        // The two tapped points depend on the map's projection, so only the format is checked: km
        // with two decimals.
        assertTrue(activity.text(R.id.tvDistance).matches(Regex("Distance: \\d+\\.\\d\\d km")))
        activity.click(R.id.fabDelete)
        assertEquals(none, activity.text(R.id.tvDistance))
        // Delete also removes the markers from the map, not just the text.
        assertEquals(0, map.markers.size)
        // On the equator a degree of longitude is 111.32 km.
        val viewModel = ViewModelProviders.of(activity).get(MapUtilitiesSharedViewModel::class.java)
        // Markers at longitudes 0, 1 and 2 make two one-degree legs, 2 × 111.32 = 222.64 km. The
        // ruler therefore sums consecutive segments.
        for (lng in 0..2) viewModel.submitMarkerForRuler(map.addMarker(MarkerOptions().position(LatLng(0.0, lng.toDouble()))))
        assertEquals("Distance: 222.64 km", activity.text(R.id.tvDistance))
    }

    @Test
    fun zoomWaitsForTheMapAndARecreatedScreenKeepsOneTool() {
        val controller = buildActivity(MapUtilitiesActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            MapUtilitiesActivity::class.java).putExtra("type", 1)).create()
        // Zoom is pressed after create only, before start and before any map is ready. The test
        // passes only if that does not throw.
        controller.get().click(R.id.fabPlus)
        controller.start().resume().visible()
        idle()
        controller.recreate()
        idle()
        // After recreate, exactly one fragment sits in R.id.include, so the tool fragment is not
        // added again on top of the restored one.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it.id == R.id.include })
    }

    @Test
    fun showPointFromTypedOrTappedCoordinatesAndRefusesBadInput() {
        launch(2)
        // Non-numeric text and a latitude just past 90 are both refused with the same toast.
        for (lat in listOf("abc", "90.01")) {
            search(lat, "0")
            assertEquals("Lat lng not valid", ShadowToast.getTextOfLatestToast())
        }
        // Bounds are inclusive, so -90 and 180 pass, while -180.01 is out.
        assertTrue(LocationHelper.isLatLngValid(-90.0, 180.0) && !LocationHelper.isLatLngValid(0.0, -180.01))
        search("54.6872", "25.2797")
        assertEquals(LatLng(54.6872, 25.2797), map.markers.single().position)
        assertEquals("Main street 1", activity.text(R.id.tvAddress))
        // Tapping the map moves the single marker and writes its latitude back into the field.
        tap(mapView, 30f, 400f)
        assertEquals(map.markers.single().position.latitude.toString(), activity.text(R.id.etLat))
        // With no type extra, the activity finishes at once.
        launch(null)
        assertTrue(activity.isFinishing)
    }
}
