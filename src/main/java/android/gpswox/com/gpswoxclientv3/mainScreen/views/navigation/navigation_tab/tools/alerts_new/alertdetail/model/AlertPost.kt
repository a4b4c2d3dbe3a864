package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.NotificationItem

/** Body of `add_alert` sent as an object (the JSON keys the server reads). */
data class AlertPost(
    val name: String,
    val devices: List<Int>,
    val type: String,
    val notifications: NotificationItem? = null
)
