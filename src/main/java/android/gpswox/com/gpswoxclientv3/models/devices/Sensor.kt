package android.gpswox.com.gpswoxclientv3.models.devices

/**
 * type picks the icon: satellites, ignition, battery, acc, gsm, door, speed.
 */
data class Sensor(val id: Int = 0, val name: String? = null, val value: String? = null, val type: String? = null)
