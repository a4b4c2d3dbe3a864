/*
 * Walks HistorySelectActivity from an empty selection to a started HistoryDetailsActivity without
 * a server rule; the device list comes from the app database, seeded first. The test picks a
 * device in the search dialog, moves the start through the date and then the time dialog, and
 * checks that the "data" JSON extra decodes to the chosen device and range. find searches a view
 * tree depth-first for the first view of a class. confirm presses a dialog's positive button and
 * drains the main looper so the activity's listener has run.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select

import android.app.*
import android.content.DialogInterface.BUTTON_POSITIVE
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.gpswox.com.gpswoxclientv3.testutil.click
import android.gpswox.com.gpswoxclientv3.testutil.text
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.view.*
import android.widget.*
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.text.SimpleDateFormat
import java.util.*
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class HistorySelectActivityTest {

    /**
     * Returns this view when it is of the type, otherwise the first match among its children in
     * order, or null for a leaf that does not match.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    private fun confirm(dialog: AlertDialog) {
        dialog.getButton(BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pickDeviceAndRangeThenSearchOpensDetails() {
        // Seeding runs on another thread and is joined, so both devices are stored before the
        // activity is built.
        thread { AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).devicesDao()
            .replaceAll(listOf(Device(id = 1, name = "Van 1"), Device(id = 2, name = "Van 2"))) }.join()
        val activity = Robolectric.buildActivity(HistorySelectActivity::class.java).setup().get()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val today = day.format(Date())
        // The default range is today 00:00 to today 23:59.
        assertEquals("$today 00:00 $today 23:59", activity.text(R.id.tvSelectedDateFromValue) + " " + activity.text(R.id.tvSelectedDateToValue))

        // Rule: no device, no search.
        activity.click(R.id.fabSearch)
        assertEquals("Device not selected!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // The device button gets its click listener some time after the screen starts, so the test
        // waits for one.
        waitFor { activity.findViewById<View>(R.id.cvBtnSelectDevice)!!.hasOnClickListeners() }
        activity.click(R.id.cvBtnSelectDevice)
        val search = ShadowDialog.getLatestDialog().window!!.decorView
        // Typing "2" filters the list so item 0 is Van 2.
        search.find(EditText::class.java)!!.setText("2")
        search.find(ListView::class.java)!!.performItemClick(null, 0, 0)
        assertEquals("Van 2", activity.text(R.id.tvSelectedDeviceName))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fabSearch)!!.visibility)

        // Rule: only the last 14 days can be picked. The start becomes yesterday 10:30.
        activity.click(R.id.cvBtnSelectDateFrom)
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker spans exactly 14 days, 14 × 86 400 000 ms, and ends within a minute of now.
        assertEquals(14 * 86_400_000L, date.datePicker.maxDate - date.datePicker.minDate)
        assertTrue(System.currentTimeMillis() - date.datePicker.maxDate < 60_000)
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
        date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
        confirm(date)
        // Confirming the date opens the time dialog right away.
        val time = ShadowDialog.getLatestDialog() as TimePickerDialog
        time.updateTime(10, 30)
        confirm(time)
        assertEquals("${day.format(yesterday.time)} 10:30", activity.text(R.id.tvSelectedDateFromValue))

        activity.click(R.id.fabSearch)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("HistoryDetailsActivity", started.component!!.shortClassName.substringAfterLast('.'))
        val data = Gson().fromJson(started.getStringExtra("data"), HistorySelectActivity.DeviceHistoryData::class.java)
        // Only the start changed; device 2 and the end of today at 23:59 are kept.
        assertEquals(listOf<Any>(2, day.format(yesterday.time), "10:30", today, "23:59"),
            listOf(data.device_id, data.from_date, data.from_time, data.to_date, data.to_time))
    }
}
