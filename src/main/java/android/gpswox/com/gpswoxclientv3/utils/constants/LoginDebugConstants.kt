/*
 * Fixed login values for debugging: a password, an email and a server address.
 */
package android.gpswox.com.gpswoxclientv3.utils.constants

object LoginDebugConstants {
    const val DEBUG_PASSWORD = ""

    const val DEBUG_EMAIL: String = "debug.user@mail.example"

    const val DEBUG_IP_DOMAIN: String = "203.0.113.10"
}
