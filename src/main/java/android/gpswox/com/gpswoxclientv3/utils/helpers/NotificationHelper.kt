/*
 * Builds the text and the icon shown for a device event; the description drops null parts and
 * prefers the message to the name.
 */
package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.content.Context

object NotificationHelper {

    /**
     * "Device - what happened", e.g. "Van 1 - Speed limit exceeded".
     */
    fun getNotificationDescription(context: Context, event: Event): CharSequence =
        listOfNotNull(event.device_name, event.message ?: event.name).joinToString(" - ")

    /**
     * Types not listed here, or a null type, get the general notification icon.
     */
    fun getRightDrawable(event: Event): Int = when (event.type) {
        "overspeed" -> R.drawable.ic_speedometer
        "zone_in", "zone_out" -> R.drawable.map_config_geofencences
        "ignition_on", "ignition_off" -> R.drawable.ic_key
        else -> R.drawable.ic_notifications_primary
    }
}
