/*
 * Bundles six required block values, each of its own type; no parameter has a default, so all must
 * be supplied.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Blocks(
    val device_activity: DeviceActivity,
    val device_distance: DeviceDistance,
    val device_overview: DeviceOverview,
    val device_status_counts: DeviceStatusCounts,
    val latest_events: LatestEvents,
    val latest_tasks: LatestTasks
)
