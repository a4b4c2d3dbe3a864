package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

/** An attribute of an alert type: type is "integer" or "multiselect" (then options are offered). */
data class AttributeX(val type: String = "", val title: String = "", val options: List<AttributeOption>? = null)

data class AttributeOption(val id: Int = 0, val title: String = "")
