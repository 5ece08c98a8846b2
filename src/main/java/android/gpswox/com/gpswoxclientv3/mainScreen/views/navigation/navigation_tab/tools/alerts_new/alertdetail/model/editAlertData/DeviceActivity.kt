/*
 * Wraps one enabled setting, kept as a String rather than Boolean.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class DeviceActivity(
    val enabled: String
)
