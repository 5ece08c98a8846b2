package android.gpswox.com.gpswoxclientv3.models.devices

/**
 * active 1 shows the device on the map. icon_type is "icon", "rotating" or anything else for the
 * tinted arrow.
 */
class DeviceData {
    var active: Int = 0
    var icon_type: String? = null
    var icon: DeviceIcon? = null
    var tail_color: String? = null
}

data class DeviceIcon(val path: String? = null, val width: Int? = null, val height: Int? = null)

data class TailPoint(val lat: String? = null, val lng: String? = null)
