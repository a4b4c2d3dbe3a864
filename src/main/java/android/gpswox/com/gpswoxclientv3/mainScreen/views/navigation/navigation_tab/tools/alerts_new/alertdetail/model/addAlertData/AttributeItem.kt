package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

/** An option of a multiselect type attribute; deviceId holds the option id, number its position. */
data class AttributeItem(val deviceId: Int, val title: String, val number: Int)
