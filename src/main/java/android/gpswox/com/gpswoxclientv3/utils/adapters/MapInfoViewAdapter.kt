/*
 * Builds the view that Google Maps shows when a marker is tapped, picking the layout from the type
 * of object stored in the marker's tag. Both adapter callbacks go through getCorrectView to
 * windowForMarker, so the returned view is used as the whole window frame. Event tags get a name
 * and a description built by NotificationHelper. Device tags and any other tag show the marker
 * title, and GeofenceWithText tags return null.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.geofences.GeofenceWithText
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.gpswox.com.gpswoxclientv3.utils.custom_props.spannable
import android.gpswox.com.gpswoxclientv3.utils.helpers.NotificationHelper
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class MapInfoViewAdapter(val context: Context) : GoogleMap.InfoWindowAdapter {

    // Defines an override to provide the contents of the InfoWindow
    override fun getInfoContents(marker: Marker): View? {
        return getCorrectView(marker)
    }

    // Defines an override to provide the InfoWindow frame
    override fun getInfoWindow(marker: Marker): View? {
        return getCorrectView(marker)
    }

    /**
     * Only a null marker gets the basic layout with no text; every non-null marker goes to
     * windowForMarker.
     */
    private fun getCorrectView(marker: Marker?): View? {
        val infoWindow = View.inflate(context, R.layout.marker_info_basic, null)

        if (marker != null) {
            return windowForMarker(marker)
        }

        return infoWindow
    }

    private fun windowForMarker(marker: Marker) : View? {
        return when (marker.tag) {

            is Event -> {
                val infoWindow: View = View.inflate(context, R.layout.marker_info_notification, null)
                // The is-check above already matched, so this cast cannot fail.
                val eventTag = marker.tag as Event
                val title = spannable { SpannableString(eventTag.name) }

                // The description is derived from the whole event by NotificationHelper, not just
                // from its name.
                val snippet = NotificationHelper.getNotificationDescription(context, eventTag)

                infoWindow.findViewById<TextView>(R.id.tvNotificationName).apply {
                    text = title
                }

                infoWindow.findViewById<TextView>(R.id.tvNotificationDescription).apply {
                    text = snippet
                }

                return infoWindow
            }

            is Device -> {
                // add Device marker info window
                val infoWindow = View.inflate(context, R.layout.marker_info_basic, null)

                infoWindow.findViewById<TextView>(R.id.tvMarkerBasicTitle).apply {
                    text = marker.title
                }

                infoWindow
            }

            is GeofenceWithText ->
                // geofence text markers get no info window
                null

            else -> {

                val infoWindow = View.inflate(context, R.layout.marker_info_basic, null)

                infoWindow.findViewById<TextView>(R.id.tvMarkerBasicTitle).apply {
                    text = marker.title
                }

                infoWindow
            }
        }
    }
}
