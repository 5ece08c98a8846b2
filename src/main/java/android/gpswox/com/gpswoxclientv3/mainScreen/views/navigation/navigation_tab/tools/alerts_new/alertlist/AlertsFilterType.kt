/*
 * Three filters: every alert, only active ones, or only disabled ones.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist

enum class AlertsFilterType {
    ALL_ALERTS,
    ACTIVE_ALERTS,
    DISABLED_ALERTS
}
