/*
 * Builds the navigation action from the alert list to the alert detail screen, carrying the chosen
 * alert's id as an argument.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist

import android.gpswox.com.gpswoxclientv3.R
import android.os.Bundle
import androidx.navigation.NavDirections

class AlertListFragmentDirections private constructor() {
    /**
     * As a data class, two actions with the same alertId compare equal.
     */
    private data class ActionAlertListFragmentToAlertDetailFragment(
        val alertId: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_alertListFragment_to_alertDetailFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The detail destination reads this key. With the default argument it receives 0.
            result.putInt("alert_id", this.alertId)
            return result
        }
    }

    companion object {
        fun actionAlertListFragmentToAlertDetailFragment(alertId: Int = 0): NavDirections =
            ActionAlertListFragmentToAlertDetailFragment(alertId)
    }
}
