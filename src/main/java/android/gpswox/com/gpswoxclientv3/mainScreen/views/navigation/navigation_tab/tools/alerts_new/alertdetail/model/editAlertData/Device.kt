/*
 * Pairs an Int id with title and value strings for one device.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Device(
    val id: Int,
    val title: String,
    val value: String
)
