/*
 * The id and protocol name of a custom event.
 */
package android.gpswox.com.gpswoxclientv3.models.setup

data class CustomEvent(val id: Int = 0, val protocol: String = "")
