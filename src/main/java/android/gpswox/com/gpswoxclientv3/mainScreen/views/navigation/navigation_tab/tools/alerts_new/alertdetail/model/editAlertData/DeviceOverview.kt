/*
 * Carries only an enabled setting, typed as String, not as Boolean.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class DeviceOverview(
    val enabled: String
)
