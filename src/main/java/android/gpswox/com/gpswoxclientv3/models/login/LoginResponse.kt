package android.gpswox.com.gpswoxclientv3.models.login

/**
 * What a successful login returns: the API hash and the user's permissions.
 */
data class LoginResponse(
    val status: Int = 0,
    val user_api_hash: String = "",
    val permissions: Permissions? = null
) {
    data class Permissions(val checklist_qr_code: ChecklistQrCode? = null)
}
