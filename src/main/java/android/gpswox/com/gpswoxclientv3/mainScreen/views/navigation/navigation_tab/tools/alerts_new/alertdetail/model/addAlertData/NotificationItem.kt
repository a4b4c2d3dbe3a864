/*
 * Groups an alert's per-channel notification settings (sound, auto-hide, push, email, SMS), each
 * nullable and unset by default.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.AutoHide

data class NotificationItem(
    var sound: SoundItem? = null,
    var auto_hide: AutoHide? = null,
    var push: Push? = null,
    var email: Email? = null,
    var sms: Sms? = null
)
