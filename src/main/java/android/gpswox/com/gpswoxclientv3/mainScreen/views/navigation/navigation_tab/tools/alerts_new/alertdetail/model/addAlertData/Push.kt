package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

/** The push channel of an alert's notifications. */
data class Push(val is_active: Boolean)
