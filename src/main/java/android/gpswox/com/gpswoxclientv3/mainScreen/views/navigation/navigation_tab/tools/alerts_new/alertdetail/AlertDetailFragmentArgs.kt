/*
 * Carries the alert id handed to the alert detail screen and converts it to and from a Bundle
 * under the "alert_id" key.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.os.Bundle

import androidx.navigation.NavArgs

data class AlertDetailFragmentArgs(
    val alertId: Int = 0
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlertDetailFragmentArgs {
            // Sets the class loader so the bundle is read with this app's classes.
            bundle.classLoader = AlertDetailFragmentArgs::class.java.classLoader
            val __alertId : Int
            if (bundle.containsKey("alert_id")) {
                __alertId = bundle.getInt("alert_id")
            } else {
                // A missing key falls back to 0, the same as the constructor default.
                __alertId = 0
            }
            return AlertDetailFragmentArgs(__alertId)
        }
    }

    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putInt("alert_id", this.alertId)
        return __result
    }
}
