package android.gpswox.com.gpswoxclientv3.models.services

/**
 * A maintenance service of a device. expirationBy is "days", "engine_hours" or "odometer".
 */
data class Data(
    val id: Int = 0,
    val name: String = "",
    val email: String = "",
    val triggerEventLeft: Int = 0,
    val description: String = "",
    val expirationBy: String = "",
    val interval: Int = 0,
    val lastService: String = "",
    val renewAfterExpiration: Boolean = false,
    val expiresDate: String? = null
)
