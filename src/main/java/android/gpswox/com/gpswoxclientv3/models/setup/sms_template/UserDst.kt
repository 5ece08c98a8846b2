package android.gpswox.com.gpswoxclientv3.models.setup.sms_template

/**
 * The user's daylight-saving setting; type is "none", "automatic" or "exact".
 */
data class UserDst(
    var type: String? = null,
    var countryId: Int = 0,
    val dateFrom: String? = null,
    val dateTo: String? = null
)
