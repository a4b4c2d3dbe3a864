package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new

import android.gpswox.com.gpswoxclientv3.R
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

/** Hosts the alerts navigation graph: the alert list, then the alert form. */
@AndroidEntryPoint
class AlertsNewActivity : Hilt_AlertsNewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alerts_new)
    }
}
