/*
 * A named service value on a device; missing fields keep their defaults.
 */
package android.gpswox.com.gpswoxclientv3.models.devices

data class Service(val id: Int = 0, val name: String? = null, val value: String? = null)
