package android.gpswox.com.gpswoxclientv3.models.setup

/**
 * The user settings the setup screens edit and save. Ids use 0 and units "" for unset.
 */
data class SetupSaveObject(
    var timezone_id: Int = 0,
    var week_start_day: Int = 0,
    var unit_of_distance: String = "",
    var unit_of_capacity: String = "",
    var unit_of_altitude: String = "",
    var dst_type: String? = null,
    var dst_country_id: Int? = null,
    var date_from: String? = null,
    var date_to: String? = null,
    var request_method: String? = null,
    var username: String? = null,
    var password: String? = null,
    var customHeaders: String? = null,
    var sms_gateway_url: String? = null,
    var auth_id: String? = null,
    var auth_token: String? = null,
    var senders_phone: String? = null,
    var encoding: String? = null
)
