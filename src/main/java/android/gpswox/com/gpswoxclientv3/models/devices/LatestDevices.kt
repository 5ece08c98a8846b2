package android.gpswox.com.gpswoxclientv3.models.devices

/**
 * The devices that changed since the last poll; time is what to send on the next one.
 */
data class LatestDevices(val status: Int = 0, val items: List<Device> = emptyList(), val time: Long = 0)
