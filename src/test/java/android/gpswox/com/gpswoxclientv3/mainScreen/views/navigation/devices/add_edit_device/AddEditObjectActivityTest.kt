package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device

import android.app.Activity
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.IconSelectActivity
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.VIEWER_EMAIL
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.gpswox.com.gpswoxclientv3.testutil.row
import android.view.View
import android.widget.EditText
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

    private fun device(id: Int) = rule.server.state.byId("devices", id)!!

    private fun launch(deviceId: Int? = null) = Robolectric.buildActivity(AddEditObjectActivity::class.java,
        Intent().apply { deviceId?.let { putExtra("edit_device_extra", device(it).toString()) } }).setup().get()

    private fun Activity.view(id: Int) = findViewById<View>(id)!!
    private fun Activity.field(id: Int) = findViewById<EditText>(id)!!

    private fun Activity.save() {
        view(R.id.fabSave).performClick()
        waitFor { isFinishing }
    }

    @Test
    fun editsADeviceAndUncheckingExpirationClearsTheDate() {
        rule.signIn()
        val activity = launch(1)
        assertEquals("356307042441013", activity.field(R.id.etObjectImei).text.toString())
        assertTrue(activity.field(R.id.etObjectName).isEnabled && activity.field(R.id.etObjectImei).isEnabled)
        activity.field(R.id.etObjectName).setText("Van One")
        assertEquals("2030-01-01", activity.field(R.id.etObjectExpirationDate).text.toString())
        activity.view(R.id.cbHasExpiration).performClick()
        assertEquals(View.GONE, activity.view(R.id.llDateExpiration).visibility)
        activity.save()
        assertEquals(listOf("Van One", ""), listOf(device(1).str("name"), device(1).str("expiration_date")))
    }

    @Test
    fun aServerErrorShowsItsMessage() {
        rule.signIn()
        val activity = launch()
        activity.field(R.id.etObjectName).setText("Bus 3")
        activity.view(R.id.fabSave).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Name and IMEI are required" }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun iconIsPickedInTheIconScreenAndSaved() {
        rule.signIn()
        val activity = launch(1)
        activity.view(R.id.btnMarkerImage).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult

        val picker = Robolectric.buildActivity(IconSelectActivity::class.java, request.intent).setup().get()
        val icons = picker.findViewById<RecyclerView>(R.id.rcRotatingIcons)!!
        waitFor { icons.adapter!!.itemCount == 4 }
        icons.row(2).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals(3, result.getIntExtra("icon_result_data", 0))
        assertEquals("rotating", result.getStringExtra("icon_result_type"))

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        activity.save()
        assertEquals(3, device(1).int("icon_id"))

        val cancelled = Robolectric.buildActivity(IconSelectActivity::class.java, request.intent).setup().get()
        cancelled.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).resultCode)
    }

    @Test
    fun permissionsDecideWhatShowsAndWhatCanBeChanged() {
        rule.signIn(VIEWER_EMAIL)
        val activity = launch(5)
        assertEquals(View.VISIBLE, activity.view(R.id.tiObjectName).visibility)
        assertFalse(activity.field(R.id.etObjectName).isEnabled)
        assertEquals(View.GONE, activity.view(R.id.tiObjectImei).visibility)
        assertEquals(View.GONE, activity.view(R.id.cbHasExpiration).visibility)
    }
}
