/*
 * Groups one alert's settings: name and type, a per-type threshold string for each condition, the
 * selected device and zone ids, and a required NotificationItem.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.notification.NotificationItem

data class AlertPost (
    var name: String = "",
    var type: String = "",
    val overspeed: String? = "",
    val stop_duration: String? = "",
    val offline_duration: String? = "",
    val idle_duration: String? = "",
    val driver: String? = "",
    val geofence_in: String? = "",
    val geofence_out: String? = "",
    val geofence_inout: String? = "",
    val custom: String? = "",
    val sos: String? = "",
    val fuel_change: String? = "",
    val ignition_duration: String? = "",
    val distance: String? = "",
    val poi_stop_duration: String? = "",
    val poi_idle_duration: String? = "",
    var devices: List<Int> = mutableListOf(),
    var zone: Int? = 0,
    var zones: List<Int>? = mutableListOf(),
    val notifications: NotificationItem
)
