/*
 * Bundles one Alert, imported under the alias Item, with eight more fields: seven lists and an Int
 * status.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.Alert as Item

/**
 * Only devices is an ArrayList, so it can be changed in place, while the other lists are
 * read-only.
 */
data class EditAlertDataNetworkResponse(
    val alert_zones: List<AlertZone>,
    val commands: List<Command>,
    val devices: ArrayList<Device>,
    val geofences: List<Geofence>,
    val item: Item,
    val notifications: List<Notification>,
    val schedules: List<Schedule>,
    val status: Int,
    val types: List<Type>
)
