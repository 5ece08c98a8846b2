/*
 * Same shape as AlertZone: an integer id, a title and a string value.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

data class Device(
    val id: Int,
    val title: String,
    val value: String
)
