/*
 * Mutable holder for one notification option: an active flag plus name, title, description and
 * input text.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

data class Notification(
    var active: Boolean = false,
    var description: String = "",
    var input: String = "",
    var name: String = "",
    var title: String = ""
)
