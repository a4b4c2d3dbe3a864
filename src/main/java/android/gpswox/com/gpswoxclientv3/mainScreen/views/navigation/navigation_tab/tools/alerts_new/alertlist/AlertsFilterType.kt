package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist

/** Which alerts the list shows. */
enum class AlertsFilterType {
    ALL_ALERTS,
    ACTIVE_ALERTS,
    DISABLED_ALERTS
}
