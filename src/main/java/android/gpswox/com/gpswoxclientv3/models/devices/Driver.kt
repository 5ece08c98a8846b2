/*
 * A device's driver; id defaults to 0 and name to null.
 */
package android.gpswox.com.gpswoxclientv3.models.devices

data class Driver(val id: Int = 0, val name: String? = null)
