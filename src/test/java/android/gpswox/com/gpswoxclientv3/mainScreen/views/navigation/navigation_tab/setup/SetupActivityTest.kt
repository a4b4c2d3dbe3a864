/*
 * Tests SetupActivity, which loads the user's settings from the server and writes them back on
 * save. saved reads the first user's "setup" object from the rule's server state on each access,
 * so tests can change it before launch or inspect it after save. launch signs in, builds the
 * activity and waits for the timezone text, the sign that the settings arrived. choose opens a
 * card's selector and taps an item by label. save clears the toasts and waits for the next one,
 * either the success text or the server's error.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.view.View
import android.widget.*
import net.alexandroid.shpref.ShPref
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import standin.server.str

@RunWith(RobolectricTestRunner::class)
class SetupActivityTest {

    @get:Rule
    val rule = StandInServerRule()

    private val saved get() = rule.server.state.list("users")[0].asJsonObject.getAsJsonObject("setup")

    private lateinit var activity: SetupActivity

    private fun launch() {
        rule.signIn()
        activity = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        waitFor { text(R.id.tvTimezoneValue).isNotEmpty() }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun click(id: Int, root: View = activity.window.decorView) = root.findViewById<View>(id)!!.performClick()

    /** Taps [item] in the selector of [card]; returns the offered items. */
    private fun choose(card: Int, item: String): List<String> {
        click(card)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // Captures the items in the order the dialog shows them before the click, so callers can
        // check the ordering.
        return dialog.items.map { it.toString() }.also { dialog.clickOnItem(it.indexOf(item)) }
    }

    private fun save(): String {
        // Clearing first means the wait below sees only the toast produced by this save.
        ShadowToast.reset()
        click(R.id.fabSave)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun changeDistanceUnitAndTimezoneThenSave() {
        launch()
        assertEquals("Kilometer", text(R.id.tvUnitsOfDistanceValue))
        // Rule: the saved value is sorted first.
        assertEquals("UTC+02:00 Vilnius", choose(R.id.cvBtnTimezone, "UTC+09:00 Tokyo")[0])
        choose(R.id.cvBtnUnitsOfDistance, "Mile")
        assertEquals("UTC+09:00 Tokyo Mile", text(R.id.tvTimezoneValue) + " " + text(R.id.tvUnitsOfDistanceValue))
        // Choosing miles also writes the mph speed unit to ShPref straight away, before any save.
        assertEquals("mph", ShPref.getString("speed_unit_selected", ""))
        assertEquals("Setup saved", save())
        assertTrue(activity.isFinishing)
        // Tokyo is stored as timezone_id "8" and Mile as "mi", while capacity stays "lt".
        assertEquals(listOf("8", "mi", "lt"), listOf("timezone_id", "unit_of_distance", "unit_of_capacity").map { saved.str(it) })
    }

    @Test
    fun unsetValuesKeepTheServerOrderAndTakeTheFirst() {
        // A timezone_id of 0 and an empty altitude unit count as unset, so each selector shows the
        // first entry in server order.
        saved.addProperty("timezone_id", 0)
        saved.addProperty("unit_of_altitude", "")
        launch()
        assertEquals("UTC-08:00 Pacific Time Meter", text(R.id.tvTimezoneValue) + " " + text(R.id.tvUnitsOfAltitudeValue))
    }

    @Test
    fun dstDialogWritesTheTypeAndItsFields() {
        launch()
        fun open(): View {
            click(R.id.cvBtnDaylightSavingTime)
            ShadowLooper.idleMainLooper()
            return activity.supportFragmentManager.findFragmentByTag("dstDialog")!!.view!!
        }
        // The EditTexts the dialog builds for the selected DST type, in layout order.
        fun View.inputs() = findViewById<LinearLayout>(R.id.llDstFields)!!.let { l -> (0 until l.childCount).map { l.getChildAt(it) as EditText } }

        var dialog = open()
        val types = dialog.findViewById<RadioGroup>(R.id.rgDstTypes)!!
        // The stored state is Automatic with a single field holding "Lithuania".
        assertEquals("Automatic", types.findViewById<RadioButton>(types.checkedRadioButtonId)!!.text)
        assertEquals("Lithuania", dialog.inputs().single().text.toString())
        (0 until types.childCount).map { types.getChildAt(it) }.first { (it as RadioButton).text == "Exact date" }.performClick()
        assertEquals(listOf("Starts (MM-dd HH:mm)", "Ends (MM-dd HH:mm)"), dialog.inputs().map { it.hint.toString() })
        // The dialog's save only stages the choice; the server sees it on the activity's save.
        click(R.id.btnDstSave, dialog)
        // The server refuses the type while its fields are empty, and the screen shows why.
        assertEquals("Missing Starts (MM-dd HH:mm)", save())
        assertFalse(activity.isFinishing)

        dialog = open()
        // Reopening shows the exact-date fields again; both are filled in the order starts, ends.
        dialog.inputs().zip(listOf("03-29 03:00", "10-25 04:00")).forEach { (input, value) -> input.setText(value) }
        click(R.id.btnDstSave, dialog)
        assertEquals("Setup saved", save())
        // The type is stored as "exact", and the end value lands in dst.dst_date_to.
        assertEquals("exact 10-25 04:00", saved.str("dst_type") + " " + saved.getAsJsonObject("dst").str("dst_date_to"))
    }
}
