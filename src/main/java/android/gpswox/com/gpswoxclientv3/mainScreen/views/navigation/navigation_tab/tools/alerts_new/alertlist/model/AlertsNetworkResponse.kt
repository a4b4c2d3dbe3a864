package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model

import android.gpswox.com.gpswoxclientv3.models.alerts.Alert

/** Answer of `get_alerts`: `{"status": 1, "items": [alert, ...]}`. */
data class AlertsNetworkResponse(val status: Int = 0, val items: List<Alert> = emptyList())
