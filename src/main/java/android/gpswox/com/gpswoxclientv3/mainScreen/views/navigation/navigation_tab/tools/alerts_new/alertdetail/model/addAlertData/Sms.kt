package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

/** The SMS channel of an alert's notifications. */
data class Sms(val is_active: Boolean, val sms_gateway_alert: String)
