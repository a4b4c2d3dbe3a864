/*
 * Drives the device-service screens under Robolectric against the server state held by
 * StandInServerRule, signing in before each test. Tests build DeviceServicesActivity or
 * ServiceAddEditActivity and act on their lists through the row helpers. They then wait on the UI
 * or read the rule's "device_services", "checklists" and "checklist_templates" lists to confirm
 * what reached the server. The row helpers settle the main looper or lay the list out before
 * touching rows. The tests also lean on the seeded data: device 3 has one service, the first
 * service is "Oil change", and three services exist in all.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services

import android.app.Activity
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.DeviceServicesActivity.Companion.DEVICE_ID
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.DeviceServicesActivity.Companion.SERVICE_DATA
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit.*
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.gpswox.com.gpswoxclientv3.testutil.click
import android.gpswox.com.gpswoxclientv3.testutil.idle
import android.gpswox.com.gpswoxclientv3.testutil.row
import android.gpswox.com.gpswoxclientv3.testutil.type
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServiceChecklistRowsAdapter
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import standin.server.*
import java.io.ByteArrayInputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceServicesTest {

    @get:Rule
    val rule = StandInServerRule()

    @Before
    fun signIn() = rule.signIn()

    /**
     * A getter, not a stored list, so every access reads the server's current objects and asserts
     * made after an action see its effect.
     */
    private val services get() = rule.server.state.list("device_services").objects()
    private val checklists get() = rule.server.state.list("checklists").objects()

    /**
     * list throws through !! when the activity has no such RecyclerView. rows returns null in that
     * case, so a waitFor on rows keeps polling until the list exists and has an adapter.
     */
    private fun Activity.list(id: Int = R.id.rvList) = findViewById<RecyclerView>(id)!!
    private fun Activity.rows(id: Int = R.id.rvList) = findViewById<RecyclerView>(id)?.adapter?.itemCount

    /** The view with this id (0: the row) in the row at this position, once the list is laid out. */
    private fun Activity.inRow(position: Int, id: Int, list: Int = R.id.rvList): View =
        list(list).also { idle() }.row(position).let { row -> if (id == 0) row else row.findViewById(id)!! }

    /**
     * Opens the add/edit screen for a device: with service JSON it edits, without it adds. It
     * returns only once the expiration spinner's adapter holds three entries, so a later
     * setSelection(2) lands on a filled spinner.
     */
    private fun editService(deviceId: Int, service: String? = null) = Robolectric.buildActivity(ServiceAddEditActivity::class.java,
        Intent().putExtra(DEVICE_ID, deviceId).apply { service?.let { putExtra(SERVICE_DATA, it) } }).setup().get()
        .also { waitFor { it.findViewById<Spinner>(R.id.spExpirationBy)!!.adapter?.count == 3 } }

    /** What [read] sees in the row at [at] once it is bound to [position] instead (as when a row is reused). */
    private fun <T> Activity.reboundRow(at: Int, position: Int, read: (View) -> T): T {
        // Needs the row at [at] to be attached already, which is why callers run inRow first.
        val holder = list().findViewHolderForAdapterPosition(at)!!
        // Binds the existing holder to another position's data directly, the way a recycled row is
        // rebound, with no scrolling involved.
        list().adapter!!.bindViewHolder(holder, position)
        // Lets any view updates posted by the bind run before read inspects the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Binds the holder back to its own position so later inRow calls see the row as it was.
        return read(holder.itemView).also { list().adapter!!.bindViewHolder(holder, at) }
    }

    /**
     * Selecting a bottom-navigation item swaps the shown fragment. count is the row total the
     * default rvList must reach there, for example 1 checklist on service 1's checklists tab.
     */
    private fun Activity.showTab(id: Int, count: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId = id
        waitFor { rows() == count }
    }

    @Test
    fun listsOpensDeletesAndReloadsServices() {
        // The list screen gets the device id under the "device_id_" extra. Device 3 starts with
        // exactly one service, so the screen waits for one row.
        val controller = Robolectric.buildActivity(DeviceServicesActivity::class.java, Intent().putExtra("device_id_", 3)).setup()
        val activity = controller.get()
        waitFor { activity.rows(R.id.rvServices) == 1 }
        assertEquals("Tachograph check", (activity.inRow(0, R.id.tvServiceName, R.id.rvServices) as TextView).text)
        activity.inRow(0, R.id.fabEdit, R.id.rvServices).performClick()
        // nextStartedActivity takes the edit intent off Robolectric's queue, so the next call
        // yields the intent started by the add button.
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(3, edit.getIntExtra(DEVICE_ID, 0))
        assertTrue(edit.getStringExtra(SERVICE_DATA)!!.contains("Tachograph check"))
        activity.click(R.id.fabAdd)
        // An add is told apart from an edit by the absent SERVICE_DATA extra.
        assertFalse(shadowOf(activity).nextStartedActivity.hasExtra(SERVICE_DATA))

        activity.inRow(0, R.id.fabDelete, R.id.rvServices).performClick()
        // With its only service gone, the empty-state view shows, and no service of device 3 is
        // left on the server.
        waitFor { activity.findViewById<View>(R.id.tvNoData)!!.visibility == View.VISIBLE }
        assertTrue(services.none { it.int("device_id") == 3 })

        rule.server.state.add("device_services", jsonOf("device_id" to 3, "name" to "Brakes"))
        // Pausing and resuming makes the screen load again. The service written straight into the
        // server state then appears, and the list becomes visible.
        controller.pause().resume()
        waitFor { activity.list(R.id.rvServices).visibility == View.VISIBLE }
    }

    @Test
    fun addsAServiceOnceTheRequiredFieldsAreThereAndEditsOne() {
        val add = editService(3)
        // Validation toasts and keeps the screen open: first for the missing name, then for the
        // missing last service once name, interval and expiration type are set.
        add.click(R.id.fabSave)
        assertEquals("Enter the service name", ShadowToast.getTextOfLatestToast())
        add.type(R.id.etServiceName, "Brakes")
        add.findViewById<Spinner>(R.id.spExpirationBy)!!.setSelection(2) // Days
        add.type(R.id.etInterval, "30")
        add.click(R.id.fabSave)
        assertEquals("Enter the last service", ShadowToast.getTextOfLatestToast())
        add.type(R.id.etLastService, "2025-01-01")
        add.click(R.id.fabSave)
        waitFor { add.isFinishing }
        // Worked example: last service 2025-01-01 plus an interval of 30 with the spinner's third
        // entry gives expires_date 2025-01-31, with expiration_by stored as "days".
        assertEquals(listOf("Brakes", "days", "2025-01-31"), services.last().let { listOf(it.str("name"), it.str("expiration_by"), it.str("expires_date")) })

        val edit = editService(1, services.first().toString())
        assertEquals("Oil change", edit.findViewById<EditText>(R.id.etServiceName)!!.text.toString())
        edit.type(R.id.etInterval, "10000")
        edit.click(R.id.fabSave)
        waitFor { edit.isFinishing }
        // With the interval set to 10000 the stored expiry becomes "130000 km". Read as last
        // service plus interval, as in the days case, that means a last reading of 120000.
        assertEquals("130000 km", services.first().str("expires_date"))
    }

    @Test
    fun checklistRowNeedsAPhotoBeforeItIsCompleted() {
        val activity = editService(1, services.first().toString())
        // Service 1 has a single checklist; tapping its row opens that checklist's three rows in
        // the same list.
        activity.showTab(R.id.serviceChecklistsFragment, 1)
        activity.inRow(0, 0).performClick()
        waitFor { activity.rows() == 3 }
        // A lambda, so each call reads row 1's completed flag from the server afresh.
        val lights = { checklists.single().arr("rows").objects()[1].get("completed").asBoolean }
        // Only a row with a photo offers it: the first row's button goes when it shows the second row.
        activity.inRow(0, 0)
        assertEquals(View.GONE, activity.reboundRow(0, 1) { it.findViewById<View>(R.id.fabPhoto)!!.visibility })

        // Completing row 1 before any image is attached is refused: the missing_photo toast shows
        // and the server flag stays false.
        activity.inRow(1, R.id.rbActive).performClick()
        assertEquals(activity.getString(R.string.missing_photo), ShadowToast.getTextOfLatestToast())
        assertFalse(lights())

        activity.inRow(1, R.id.fabUpload).performClick()
        val photo = Uri.parse("content://test/photo.jpg")
        // Registers three bytes under the URI so the content resolver can open it when the picker
        // result is handled.
        shadowOf(activity.contentResolver).registerInputStream(photo, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        // Answers the intent the upload button started with RESULT_OK and the photo URI as data.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The upload counts as done once the adapter's row 1 holds one image.
        waitFor { (activity.list().adapter as ServiceChecklistRowsAdapter).currentList[1].image.size == 1 }

        // The same tap now succeeds, and the server records the row as completed.
        activity.inRow(1, R.id.rbActive).performClick()
        waitFor { lights() }
    }

    @Test
    fun addsAChecklistFromATemplateDeletesOneAndManagesTemplates() {
        // Marks the existing checklist completed before the screen loads, so its row is drawn in
        // its completed colour.
        checklists.single().addProperty("completed_at", "2026-12-01 10:00:00")
        val activity = editService(1, services.first().toString())
        activity.showTab(R.id.serviceChecklistsFragment, 1)
        // Waits until the view model's templates LiveData has a value, so the add dialog has
        // templates to list.
        waitFor { ViewModelProviders.of(activity).get(ServicesAddEditViewModel::class.java).observeTemplates().value != null }
        activity.click(R.id.fabAdd)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1) // "Delivery handover"
        waitFor { activity.rows() == 2 }
        // The completed checklist's row is green; shown the new one, it is not.
        activity.inRow(0, 0)
        // Row 0 rebound to the new checklist's data shows white, so the card colour is set on
        // every bind rather than left over from the completed row.
        assertEquals(Color.WHITE, activity.reboundRow(0, 1) { it.findViewById<CardView>(R.id.cvContainer)!!.cardBackgroundColor.defaultColor })
        // Deleting row 0, the completed checklist, leaves only the one built from the template.
        activity.inRow(0, R.id.fabDelete).performClick()
        waitFor { activity.rows() == 1 }
        assertEquals("Delivery handover", checklists.single().str("name"))

        // Two templates exist. Template 1 is renamed through the EditText inside the dialog's
        // custom frame, and template 2 is deleted from row 1.
        activity.showTab(R.id.checklistTemplatesFragment, 2)
        activity.inRow(0, R.id.fabEdit).performClick()
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        (rename.findViewById<ViewGroup>(R.id.custom)!!.getChildAt(0) as EditText).setText("Morning check")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Polls the server because the rename is written after the dialog closes, not before
        // performClick returns.
        waitFor { rule.server.state.byId("checklist_templates", 1)!!.str("name") == "Morning check" }
        activity.inRow(1, R.id.fabDelete).performClick()
        waitFor { activity.rows() == 1 }
        assertNull(rule.server.state.byId("checklist_templates", 2))
    }

    @Test
    fun leavingANewServiceThatItsChecklistsCreatedDeletesIt() {
        // A new service for device 3 with name, interval and last service filled in, but never
        // saved.
        val activity = editService(3)
        activity.type(R.id.etServiceName, "Brakes")
        activity.type(R.id.etInterval, "30")
        activity.type(R.id.etLastService, "2025-01-01")
        // Opening the checklists tab of an unsaved service creates it on the server. The view
        // model gets its id and the count goes from 3 to 4.
        activity.showTab(R.id.serviceChecklistsFragment, 0)
        val viewModel = ViewModelProviders.of(activity).get(ServicesAddEditViewModel::class.java)
        waitFor { viewModel.serviceId != 0 } // created on the server for its checklists
        assertEquals(4, services.size)
        // Leaving through the exit button deletes that server copy again, back to 3 services.
        activity.click(R.id.fabExit)
        waitFor { activity.isFinishing }
        assertEquals(3, services.size)
    }
}
