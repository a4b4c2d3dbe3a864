/*
 * Covers TasksActivity's paged, filterable list and the AddTaskActivity flow that feeds it. tasks
 * and viewModel are lazy, so the activity is built on first use. titles reads the adapter's
 * current list, which the tests poll with waitFor. Screens started for a result are driven by
 * hand: the started intent is taken from the shadow, the target activity is built from it, and its
 * result is handed back with receiveResult. This happens first for the place pickers and then from
 * the add screen to the list.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools

import android.app.*
import android.content.DialogInterface
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.testutil.*
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.*
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.addTask.AddTaskActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.placePicker.PlacePickerActivity
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import standin.server.str

/** The tasks list and adding a task. */
class TasksTest : ToolsTest() {

    private val tasks by lazy { buildActivity(TasksActivity::class.java).setup().visible().get() }
    private val viewModel by lazy { ViewModelProviders.of(tasks).get(TasksSharedViewModel::class.java) }
    private fun titles() = tasks.adapter.currentList.map { it.title }

    private fun scrollToEnd() = tasks.findViewById<NestedScrollView>(R.id.nsvContainer)!!.run {
        // Scrolls so the bottom of the content meets the bottom of the viewport, the furthest the
        // view can scroll.
        scrollTo(0, getChildAt(0).bottom - height)
        // A drawn frame reports the scroll; Robolectric draws none.
        ReflectionHelpers.callInstanceMethod<Unit>(viewTreeObserver, "dispatchOnScrollChanged")
    }

    @Test
    fun listPagesAtTheScrollEndAndFilters() {
        // The first page holds 10 tasks, and reaching the end loads the remaining 2.
        waitFor { titles().size == 10 }
        scrollToEnd()
        waitFor { titles().size == 12 }
        scrollToEnd()
        assertFalse(viewModel.isLoading) // no page after the last
        tasks.click(R.id.fabFilter)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The filter is by invoice number, and one task matches.
        dialog.findViewById<EditText>(R.id.etFilterInvoiceNumber).setText("inv-1011")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { titles() == listOf("Tyre swap kit") }
    }

    @Test
    fun addsATaskAndTheListReloadsWithIt() {
        tasks.click(R.id.fabAdd)
        // AddTaskActivity is started for a result. Its intent is used both to build it and, at the
        // end, to return its result to the list.
        val addIntent = shadowOf(tasks).nextStartedActivityForResult.intent
        val activity = buildActivity(AddTaskActivity::class.java, addIntent).setup().get()
        activity.click(R.id.fabSave)
        assertEquals("Device is required", ShadowToast.getTextOfLatestToast())
        // The save button is still shown or about to be, so the form can be saved again after the
        // refusal.
        assertTrue(activity.findViewById<FloatingActionButton>(R.id.fabSave)!!.isOrWillBeShown)

        for ((id, value) in listOf(R.id.etTaskTitle to "Night delivery", R.id.etTaskComment to "Ring", R.id.etTaskInvoiceNumber to "INV-3"))
            activity.type(id, value)
        for ((button, item) in listOf(R.id.cvBtnDevices to "Van 2", R.id.cvBtnTaskPriority to "High")) {
            // waitFor retries the click until the helper returns true, then pick chooses the item
            // from the opened list.
            waitFor { activity.click(button) }
            pick(item)
        }
        for (button in listOf(R.id.cvBtnTaskPickFromTime, R.id.cvBtnTaskPickToTime, R.id.cvBtnTaskDeliverFromTime, R.id.cvBtnTaskDeliverToTime)) {
            activity.click(button)
            // Each time button is answered by accepting the latest dialog twice, idling after each
            // click.
            repeat(2) { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle() }
        }
        for (button in listOf(R.id.cvBtnTaskPickupAddress, R.id.cvBtnTaskDeliveryAddress)) {
            // Each address comes from a PlacePickerActivity built from the started intent. The tap
            // sets a point, save closes the picker, and its result code and intent are fed back to
            // the add screen.
            activity.click(button)
            val started = shadowOf(activity).nextStartedActivityForResult.intent
            val picker = buildActivity(PlacePickerActivity::class.java, started).setup().visible().get()
            idle()
            tap(picker.findViewById(R.id.mapView)!!, 40f, 60f)
            picker.click(R.id.fabSave)
            shadowOf(activity).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        }
        activity.click(R.id.fabSave)
        waitFor { activity.isFinishing }
        val saved = rule.server.state.list("tasks").last().asJsonObject
        // Device "Van 2" is saved as id 2 and priority "High" as 3. The delivery address is the
        // one StreetGeocoder returns.
        assertEquals("Night delivery Ring INV-3 2 3 Main street 1",
            listOf("title", "comment", "invoice_number", "device_id", "priority", "delivery_address").joinToString(" ") { saved.str(it)!! })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The add screen's OK result is passed back by hand, which makes the list reload with the
        // new task first.
        shadowOf(tasks).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(activity).resultIntent)
        waitFor { titles().firstOrNull() == "Night delivery" }
    }
}
