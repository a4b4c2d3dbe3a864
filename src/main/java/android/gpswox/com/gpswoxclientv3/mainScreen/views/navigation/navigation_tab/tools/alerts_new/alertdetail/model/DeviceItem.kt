package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model

/** A device offered in the alert form; number is its position in the dialog list. */
data class DeviceItem(val deviceId: Int, val title: String, val number: Int)
