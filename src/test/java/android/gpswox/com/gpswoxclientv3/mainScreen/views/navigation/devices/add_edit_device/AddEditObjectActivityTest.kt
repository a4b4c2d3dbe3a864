/*
 * Exercises AddEditObjectActivity, the add/edit screen for a device, against the server state of
 * StandInServerRule. launch passes a device's server JSON as "edit_device_extra" to edit it, or
 * nothing to add one. save taps save and waits for the screen to finish, after which tests read
 * the device back from the server. The icon tests chain three steps in order: openPicker records
 * the request in pickerRequest and builds IconSelectActivity from it, the picker is driven, and
 * saveWith returns the picker's result under that same request. Each test signs in itself, one as
 * the viewer account.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device

import android.app.Activity
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.IconSelectActivity
import android.gpswox.com.gpswoxclientv3.testutil.*
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.VIEWER_EMAIL
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.server.*

@RunWith(RobolectricTestRunner::class)
class AddEditObjectActivityTest {

    @get:Rule
    val rule = StandInServerRule()

    // Looks the device up in the server state on every call, so reads after save see the stored
    // values; !! fails the test when the id is absent.
    private fun device(id: Int) = rule.server.state.byId("devices", id)!!

    private fun launch(deviceId: Int? = null) = Robolectric.buildActivity(AddEditObjectActivity::class.java,
        Intent().apply { deviceId?.let { putExtra("edit_device_extra", device(it).toString()) } }).setup().get()

    private fun Activity.view(id: Int) = findViewById<View>(id)!!
    private fun Activity.field(id: Int) = findViewById<EditText>(id)!!

    private fun Activity.save() {
        view(R.id.fabSave).performClick()
        waitFor { isFinishing }
    }

    // Set by openPicker and read by saveWith and the cancel check, so openPicker must run first in
    // any test that uses it.
    private lateinit var pickerRequest: Intent

    /** Taps the icon button and opens the picker it starts. */
    private fun Activity.openPicker(): Activity {
        view(R.id.btnMarkerImage).performClick()
        pickerRequest = shadowOf(this).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(IconSelectActivity::class.java, pickerRequest).setup().get()
    }

    /** Hands the picker's answer back to this screen and saves the device. */
    private fun Activity.saveWith(picker: Activity) {
        // The picker must already have set RESULT_OK, which the tests trigger with an icon tap or
        // the arrow button.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        shadowOf(this).receiveResult(pickerRequest, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        save()
    }

    @Test
    fun editsADeviceAndUncheckingExpirationClearsTheDate() {
        rule.signIn()
        val activity = launch(1)
        assertEquals("356307042441013", activity.field(R.id.etObjectImei).text.toString())
        assertTrue(activity.field(R.id.etObjectName).isEnabled && activity.field(R.id.etObjectImei).isEnabled)
        activity.field(R.id.etObjectName).setText("Van One")
        assertEquals("2030-01-01", activity.field(R.id.etObjectExpirationDate).text.toString())
        // Unchecking expiration hides the date row, and the save that follows stores an empty
        // expiration_date.
        activity.view(R.id.cbHasExpiration).performClick()
        assertEquals(View.GONE, activity.view(R.id.llDateExpiration).visibility)
        activity.save()
        assertEquals(listOf("Van One", ""), listOf(device(1).str("name"), device(1).str("expiration_date")))
    }

    @Test
    fun recheckingExpirationKeepsTheDateShown() {
        rule.signIn()
        val activity = launch(1)
        activity.view(R.id.cbHasExpiration).performClick()
        // The second click re-checks the box; the date shown before is kept and saved unchanged
        // rather than cleared.
        activity.view(R.id.cbHasExpiration).performClick()
        assertEquals("2030-01-01", activity.field(R.id.etObjectExpirationDate).text.toString())
        activity.save()
        assertEquals("2030-01-01", device(1).str("expiration_date"))
    }

    @Test
    fun aServerErrorShowsItsMessage() {
        rule.signIn()
        val activity = launch()
        activity.field(R.id.etObjectName).setText("Bus 3")
        // A new device with a name but no IMEI: the server's error text appears as a toast and the
        // screen stays open.
        activity.view(R.id.fabSave).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Name and IMEI are required" }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun iconIsPickedInTheIconScreenAndSaved() {
        rule.signIn()
        val activity = launch(1)
        val picker = activity.openPicker()
        val icons = picker.findViewById<RecyclerView>(R.id.rcRotatingIcons)!!
        // The rotating-icon list fills with four icons from the server.
        waitFor { icons.adapter!!.itemCount == 4 }
        // The server's own icons load, each in a colour of its own.
        val centre = { i: Int -> ((icons.row(i) as ImageView).drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) } }
        waitFor { (0 until 4).mapNotNull(centre).toSet().size == 4 }
        // Row 2 carries icon id 3, and that id with type "rotating" is what the result intent
        // returns and what the device saves.
        icons.row(2).performClick()
        val result = shadowOf(picker).resultIntent
        assertEquals(3, result.getIntExtra("icon_result_data", 0))
        assertEquals("rotating", result.getStringExtra("icon_result_type"))
        activity.saveWith(picker)
        assertEquals(3, device(1).int("icon_id"))

        // A fresh picker left with back sets RESULT_CANCELED.
        val cancelled = Robolectric.buildActivity(IconSelectActivity::class.java, pickerRequest).setup().get()
        cancelled.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
    }

    @Test
    fun arrowColoursArePickedAndSavedWithTheDevice() {
        rule.signIn()
        val activity = launch(3)
        val picker = activity.openPicker()
        // One TextView per state: child 0 is moving and child 2 is offline.
        val states = picker.findViewById<ViewGroup>(R.id.llArrowColors)!!
        assertEquals("Moving: blue", (states.getChildAt(0) as TextView).text.toString())
        states.getChildAt(2).performClick()
        pick("green")
        assertEquals("Offline: green", (states.getChildAt(2) as TextView).text.toString())
        // The arrow button sets the picker's result. The saved icon_colors keep the other states
        // and replace only offline.
        picker.view(R.id.btnUseArrow).performClick()
        activity.saveWith(picker)
        assertEquals(jsonOf("moving" to "blue", "stopped" to "yellow", "offline" to "green", "engine" to "orange"), device(3).get("icon_colors"))
    }

    @Test
    fun permissionsDecideWhatShowsAndWhatCanBeChanged() {
        // The viewer sees the name but cannot edit it, and sees neither the IMEI field nor the
        // expiration box.
        rule.signIn(VIEWER_EMAIL)
        val activity = launch(5)
        assertEquals(View.VISIBLE, activity.view(R.id.tiObjectName).visibility)
        assertFalse(activity.field(R.id.etObjectName).isEnabled)
        assertEquals(View.GONE, activity.view(R.id.tiObjectImei).visibility)
        assertEquals(View.GONE, activity.view(R.id.cbHasExpiration).visibility)
    }
}
