package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model

/** The auto-hide channel of an alert's notifications. */
data class AutoHide(val is_active: Boolean)
