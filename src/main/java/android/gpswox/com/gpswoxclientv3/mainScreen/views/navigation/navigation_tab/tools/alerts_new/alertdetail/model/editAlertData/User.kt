/*
 * Holds one user's account record as immutable values: identity and contact details, limits,
 * language and unit preferences, map and toolbar state, and SMS gateway setup, with nested
 * MapControls, Settings and SmsGatewayParams objects.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

/**
 * Fields typed Any accept a value of any type, so callers must check its runtime type before use.
 */
data class User(
    val active: Int,
    val api_hash_expire: Any,
    val available_maps: List<String>,
    val billing_plan_id: Any,
    val created_at: String,
    val devices_limit: Any,
    val email: String,
    val group_id: Int,
    val id: Int,
    val lang: String,
    val loged_at: String,
    val manager_id: Any,
    val map_controls: MapControls,
    val map_id: Int,
    val open_device_groups: String,
    val open_geofence_groups: String,
    val phone_number: Any,
    val settings: Settings,
    val sms_gateway: Int,
    val sms_gateway_app_date: String,
    val sms_gateway_params: SmsGatewayParams,
    val sms_gateway_url: String,
    val subscription_expiration: String,
    val timezone_id: Int,
    val top_toolbar_open: Int,
    val unit_of_altitude: String,
    val unit_of_capacity: String,
    val unit_of_distance: String,
    val updated_at: String,
    val week_start_day: Int
)
