/*
 * Wraps one String enabled value; the data class supplies equals and copy.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class DeviceStatusCounts(
    val enabled: String
)
