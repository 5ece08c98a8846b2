/*
 * Gathers what the SMS gateway settings offer: the encoding and request method choices, the
 * current gateway parameters and URL, and a queue count that defaults to 0.
 */
package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

data class SmsGatewayData(
    val encodingSelect: List<EncodingSelect> = emptyList(),
    val requestMethodSelect: List<RequestMethodSelect> = emptyList(),
    val smsGatewayParams: SmsGatewayParams = SmsGatewayParams(),
    val smsGatewayUrl: String? = null,
    val smsQueueCount: Int = 0
)

data class SmsGatewayParams(
    val username: String? = null,
    val password: String? = null,
    val customHeaders: String? = null,
    val authId: String? = null,
    val authToken: String? = null,
    val sendersPhone: String? = null
)
