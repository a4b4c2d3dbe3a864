package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

/** A geofence offered in the form; number is its position in the dialog list. */
data class GeofenceItem(val id: Int, val color: String, val title: String, val number: Int)
