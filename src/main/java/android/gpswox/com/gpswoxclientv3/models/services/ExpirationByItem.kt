package android.gpswox.com.gpswoxclientv3.models.services

/**
 * title is shown, value is sent.
 */
data class ExpirationByItem(val title: String, val value: String)
