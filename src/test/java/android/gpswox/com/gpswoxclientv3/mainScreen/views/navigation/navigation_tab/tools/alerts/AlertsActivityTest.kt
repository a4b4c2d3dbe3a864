/*
 * Runs AlertsActivity against the rule's server after signing in. It waits for the three seeded
 * alerts, deletes the first, switches the next one on, and checks both the adapter and the
 * server's alerts owned by user 1. It then replaces the stored API hash and reloads through
 * AlertsViewModel to reach the Unauthenticated toast.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.gpswox.com.gpswoxclientv3.testutil.row
import android.gpswox.com.gpswoxclientv3.utils.adapters.AlertsAdapter
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import net.alexandroid.shpref.ShPref
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.server.int

@RunWith(RobolectricTestRunner::class)
class AlertsActivityTest {

    @get:Rule
    val rule = StandInServerRule()

    @Test
    fun listsDeletesAndTogglesAlerts() {
        rule.signIn()
        val activity = Robolectric.buildActivity(AlertsActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvAlerts)!!
        // Pairs of name and active flag, read afresh on each call. Here active is 1 or 0.
        val alerts = { (list.adapter as AlertsAdapter).currentList.map { it.name to it.active } }
        waitFor { alerts() == listOf("Van speeding" to 1, "Depot exits" to 0, "Truck SOS" to 1) }
        // The loader is hidden once the list has arrived.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbLoader)!!.visibility)

        list.row(0).findViewById<View>(R.id.fabDelete).performClick()
        waitFor { alerts().size == 2 }
        // After the delete, row 0 is "Depot exits", whose switch turns it from 0 to 1.
        list.row(0).findViewById<View>(R.id.swAlertActive).performClick()
        waitFor { alerts() == listOf("Depot exits" to 1, "Truck SOS" to 1) }
        assertEquals(listOf(2 to 1, 3 to 1), rule.server.state.owned("alerts", 1).map { it.int("id") to it.int("active") })

        // With this hash stored, the reload below ends in the Unauthenticated toast.
        ShPref.put("user_hash_key_api", "signed-out")
        ViewModelProviders.of(activity).get(AlertsViewModel::class.java).getAllAlerts()
        waitFor { ShadowToast.getTextOfLatestToast() == "Unauthenticated" }
    }
}
