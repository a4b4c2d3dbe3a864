package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

/** Answer of `edit_alert_data` (no screen reads its content). */
data class EditAlertDataNetworkResponse(val status: Int = 0)
