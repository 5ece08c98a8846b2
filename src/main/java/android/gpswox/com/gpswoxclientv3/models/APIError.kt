package android.gpswox.com.gpswoxclientv3.models

/**
 * Error body of a failed call; message is what the screens show.
 */
data class APIError(val status: Int = 0, val message: String? = null)
