package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.AttributeX

/** Answer of `add_alert_data`: what a new alert can be built from. */
data class AddAlertDataNetworkResponse(
    val devices: List<AlertDevice> = emptyList(),
    val types: List<AlertType> = emptyList(),
    val geofences: List<AlertGeofence> = emptyList()
)

data class AlertDevice(val id: Int = 0, val title: String = "")

/** An alert type; its first attribute tells which value field the form shows. */
data class AlertType(val type: String = "", val title: String = "", val attributes: List<AttributeX>? = null)

/** A geofence; value is its colour. */
data class AlertGeofence(val id: Int = 0, val value: String = "", val title: String = "")
