package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

/** The sound channel of an alert's notifications. */
data class SoundItem(val is_active: Boolean)
