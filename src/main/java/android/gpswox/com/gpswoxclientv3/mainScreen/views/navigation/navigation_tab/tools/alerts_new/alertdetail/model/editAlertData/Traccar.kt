/*
 * Holds one record immutably; apart from id, name and uniqueId, every property is typed Any, so
 * readers must check or cast values before use.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

/**
 * No property has a default, so construction needs all values, and the generated equals and copy
 * cover every one of them.
 */
data class Traccar(
        val ack_time: Any,
        val address: Any,
        val altitude: Any,
        val course: Any,
        val database_id: Any,
        val device_time: Any,
        val engine_changed_at: Any,
        val engine_off_at: Any,
        val engine_on_at: Any,
        val id: Int,
        val lastValidLatitude: Any,
        val lastValidLongitude: Any,
        val lastValidTime: Any,
        val latestPosition_id: Any,
        val latest_positions: Any,
        val moved_at: Any,
        val name: String,
        val other: Any,
        val power: Any,
        val protocol: Any,
        val server_time: Any,
        val speed: Any,
        val stoped_at: Any,
        val time: Any,
        val uniqueId: String
)
