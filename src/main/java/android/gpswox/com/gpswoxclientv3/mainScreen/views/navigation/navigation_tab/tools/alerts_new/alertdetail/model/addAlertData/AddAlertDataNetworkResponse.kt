/*
 * Holds lists of alert zones, devices, geofences, notifications, schedules and types together with
 * an integer status code, all as non-null properties.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.Type

/**
 * Type comes from the editAlertData package, so this model shares that definition.
 */
data class AddAlertDataNetworkResponse(
    val alert_zones: List<AlertZone>,
    val devices: List<Device>,
    val geofences: List<Geofence>,
    val notifications: List<Notification>,
    val schedules: List<Schedule>,
    val status: Int,
    val types: List<Type>
)
