package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

/** Zone choice of the form: 1 in, 2 out, null none; and the geofences offered. */
data class AlertZoneItem(var zone: Int?, val geofenceList: List<GeofenceItem>?)
