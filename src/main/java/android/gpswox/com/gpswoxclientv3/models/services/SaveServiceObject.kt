package android.gpswox.com.gpswoxclientv3.models.services

/**
 * The body that saves a service; renewAfterExpiration is 1 or 0.
 */
data class SaveServiceObject(
    val name: String,
    val email: String,
    val expirationBy: String,
    val interval: String,
    val lastService: String,
    val triggerEventLeft: String,
    val renewAfterExpiration: Int,
    val description: String
)
