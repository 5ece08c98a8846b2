/*
 * The body of a call that returns only a status; the screens here treat 1 as success.
 */
package android.gpswox.com.gpswoxclientv3.models

data class SuccessResponse(val status: Int = 0)
