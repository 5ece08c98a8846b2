/*
 * Holds a single enabled flag as text; equality compares that string.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class DeviceDistance(
    val enabled: String
)
