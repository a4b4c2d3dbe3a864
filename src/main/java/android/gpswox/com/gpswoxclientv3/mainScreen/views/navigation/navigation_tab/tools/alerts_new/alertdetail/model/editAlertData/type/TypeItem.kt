package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.type

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.AttributeX

/** An alert type offered in the form; number is its position in the dialog list. */
data class TypeItem(val number: Int, val type: String, val title: String, val attributes: List<AttributeX>?)
