/*
 * Plugs into the map clustering library: when a device is drawn as its own marker rather than
 * inside a cluster, this sets that marker's icon and title before it is added.
 */
package android.gpswox.com.gpswoxclientv3.utils.map

import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Draws each device with the icon prepared for it.
 */
class MarkerObjectRender(context: Context?, map: GoogleMap, clusterManager: ClusterManager<Device>) :
    DefaultClusterRenderer<Device>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(item: Device, markerOptions: MarkerOptions) {
        // A device with no descriptor keeps the default marker image.
        item.iconBitmapDescriptor?.let { markerOptions.icon(it) }
        markerOptions.title(item.name)
    }
}
