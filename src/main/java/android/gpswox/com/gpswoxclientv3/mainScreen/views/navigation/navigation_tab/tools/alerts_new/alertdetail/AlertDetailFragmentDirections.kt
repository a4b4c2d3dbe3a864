/*
 * Navigation from the alert detail screen back to the alert list, with no arguments.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.gpswox.com.gpswoxclientv3.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion as the only way in.
 */
class AlertDetailFragmentDirections private constructor() {
    companion object {
        fun actionAlertDetailFragmentToAlertListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_alertDetailFragment_to_alertListFragment)
    }
}
