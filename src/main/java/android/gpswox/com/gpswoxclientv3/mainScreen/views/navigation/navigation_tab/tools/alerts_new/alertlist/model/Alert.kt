/*
 * Describes one alert in the alerts list response, with its linked devices, geofences, command and
 * per-channel notification settings.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model

/**
 * Fields typed Any accept any shape, so readers must check their type before use.
 */
data class Alert(
    val active: Int,
    val command: Command,
    val created_at: String,
    val devices: List<Int>,
    val drivers: List<Any>,
    val events_custom: List<Any>,
    val geofences: List<Int>,
    val id: Int,
    val name: String,
    val notifications: Notifications,
    val schedule: Any,
    val schedules: Any,
    val type: String,
    val updated_at: String,
    val user_id: Int,
    val zone: Any
)
