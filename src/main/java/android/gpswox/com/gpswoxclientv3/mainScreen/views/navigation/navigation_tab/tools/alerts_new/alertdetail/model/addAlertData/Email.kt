package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

/** The e-mail channel of an alert's notifications. */
data class Email(val is_active: Boolean, val email: String)
