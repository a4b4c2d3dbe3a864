/*
 * Drives AlertsNewActivity, whose screens are fragments in the navHostAlerts host. screen()
 * returns the one now shown, and view, tap, alerts and names all look inside it, so they follow
 * navigation from the list to AlertDetailFragment and back. The activity is lazy and signs in
 * before it is built, so a test's first helper call starts it. Deletes, filters, device and type
 * choices and saves all go through MaterialDialog popups, reached with dialog() and accepted with
 * confirm().
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailFragment
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.gpswox.com.gpswoxclientv3.testutil.row
import android.gpswox.com.gpswoxclientv3.utils.adapters.AlertsAdapterNew
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton.POSITIVE
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.int

@RunWith(RobolectricTestRunner::class)
class AlertsNewActivityTest {

    @get:Rule
    val rule = StandInServerRule()

    private val activity by lazy {
        rule.signIn()
        Robolectric.buildActivity(AlertsNewActivity::class.java).setup().visible().get()
    }

    /**
     * The primaryNavigationFragment of the nav host's child manager is the destination on screen.
     * The !! fails the test if none is set.
     */
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.navHostAlerts)!!.childFragmentManager.primaryNavigationFragment!!
    private fun <T : View> view(id: Int) = screen().requireView().findViewById<T>(id)
    private fun tap(id: Int) = view<View>(id).performClick()
    /**
     * Here active is a Boolean, while the server's rows hold 1 or 0.
     */
    private fun alerts() = (view<RecyclerView>(R.id.tasksList).adapter as AlertsAdapterNew).currentList.map { it.name to it.active }
    private fun names() = alerts().map { it.first }
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog
    private fun confirm() = dialog().getActionButton(POSITIVE).performClick()

    @Test
    fun listsDeletesAndToggles() {
        waitFor { alerts() == listOf("Van speeding" to true, "Depot exits" to false, "Truck SOS" to true) }
        view<RecyclerView>(R.id.tasksList).row(0).findViewById<View>(R.id.fabDelete).performClick()
        // The delete button opens a confirmation dialog, which is accepted here.
        confirm()
        waitFor { names() == listOf("Depot exits", "Truck SOS") }
        view<RecyclerView>(R.id.tasksList).row(0).findViewById<View>(R.id.swAlertActive).performClick()
        waitFor { alerts().first().second }
        assertEquals(listOf(2 to 1, 3 to 1), rule.server.state.owned("alerts", 1).map { it.int("id") to it.int("active") })
    }

    @Test
    fun filtersActiveDisabledAll() {
        waitFor { names().size == 3 }
        // Filter rows: 1 keeps active alerts, 2 keeps disabled ones, and 0 shows all three in
        // their original order.
        for ((index, expected) in listOf(1 to "[Van speeding, Truck SOS]", 2 to "[Depot exits]", 0 to "[Van speeding, Depot exits, Truck SOS]")) {
            tap(R.id.fabFilter)
            dialog().getRecyclerView().row(index).performClick()
            waitFor { names().toString() == expected }
        }
    }

    @Test
    fun addsAnAlertAfterItsMessages() {
        waitFor { names().size == 3 }
        tap(R.id.fabAdd)
        // The detail screen is ready to use once its progress bar is gone.
        waitFor { screen() is AlertDetailFragment && view<View>(R.id.progressBar).visibility == View.GONE }
        tap(R.id.fabSave)
        // Even with an empty name the save asks for confirmation, and the missing name is then
        // reported in a snackbar.
        confirm()
        waitFor { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text.toString() == "Enter the alert name" }

        view<EditText>(R.id.etTaskTitle).setText("Van 1 speeding")
        tap(R.id.cvBtnDevices)
        // Device row 0 is sent as device id 1, and type row 0 as "overspeed".
        dialog().checkItems(intArrayOf(0))
        confirm()
        tap(R.id.cvBtnTypes)
        dialog().checkItem(0)
        confirm()
        // The number typed here is sent as the overspeed value, "80".
        view<EditText>(R.id.etOfflineDuration).setText("80")
        tap(R.id.fabSave)
        confirm()
        // Saving leaves the detail screen and returns to the list, which then includes the new
        // alert.
        waitFor { screen() !is AlertDetailFragment && names().contains("Van 1 speeding") }
        assertEquals("Alert added", ShadowToast.getTextOfLatestToast())
        assertEquals("overspeed [1] 80", rule.server.state.owned("alerts", 1).last().let { "${it["type"].asString} ${it["devices"]} ${it["overspeed"].asString}" })
    }
}
