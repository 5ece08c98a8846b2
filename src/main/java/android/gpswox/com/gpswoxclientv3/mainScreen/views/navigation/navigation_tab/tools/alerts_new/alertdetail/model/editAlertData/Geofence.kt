/*
 * Has the same id, title and value shape as Device, but as a separate type.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Geofence(
    val id: Int,
    val title: String,
    val value: String
)
