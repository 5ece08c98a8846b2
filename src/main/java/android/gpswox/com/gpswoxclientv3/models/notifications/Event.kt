package android.gpswox.com.gpswoxclientv3.models.notifications

/**
 * An event of a device. A missing or 0 position puts no marker on the map.
 */
data class Event(
    val id: Int = 0,
    val device_id: Int = 0,
    val device_name: String? = null,
    val name: String? = null,
    val message: String? = null,
    val type: String? = null,
    val time: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
)
