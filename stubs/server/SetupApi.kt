// Stand-in for the tracking server's setup calls (part of TrackingServer): the user's settings with their choices, kept on save, and the paged setup lists.
package trackingserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat

internal class SetupApi(private val s: TrackingServer) {
    private val setup = s.seed.getAsJsonObject("setup")
    private val user = setup.getAsJsonObject("user").deepCopy()
    private val kph = s.devices.associate { it["id"].asInt to it["speed"].asDouble }

    val routes: Map<String, (Req) -> JsonElement> = mapOf(
        "GET get_setup_data" to { _ -> s.ok("items" to setupData()) },
        "POST edit_setup_data" to ::save,
        "GET get_devices_groups" to { _ -> s.ok("items" to s.arr(s.groups.map { it.asJsonObject }.filter { it["id"].asInt != 0 }.map { s.obj("id" to it["id"], "title" to it["title"]) })) },
        "GET get_user_drivers" to { r -> page(r, "drivers") },
        "GET get_custom_events" to { r -> page(r, "custom_events") },
        "GET get_user_gprs_templates" to { r -> page(r, "gprs_templates") },
        "GET get_user_sms_templates" to { r -> page(r, "sms_templates") }
    )

    private fun list(key: String) = setup.getAsJsonArray(key).map { it.asJsonObject }
    private fun ids(key: String) = list(key).map { it["id"].asString }
    private fun u(key: String) = user[key].str()

    private fun setupData() = s.obj(
        "units_of_distance" to setup["units_of_distance"], "units_of_capacity" to setup["units_of_capacity"],
        "units_of_altitude" to setup["units_of_altitude"], "week_start_days" to setup["week_start_days"], "timezones" to setup["timezones"],
        "dst_data" to s.obj("dstTypes" to setup["dst_types"], "dstCountries" to setup["dst_countries"],
            "userDst" to s.obj("type" to u("dst_type"), "countryId" to (user["dst_country_id"].str()?.toInt() ?: 0), "dateFrom" to u("date_from"), "dateTo" to u("date_to"))),
        "sms_gateway_data" to s.obj("requestMethodSelect" to setup["request_methods"], "encodingSelect" to setup["encodings"],
            "smsGatewayParams" to s.obj("username" to u("username"), "password" to u("password"), "customHeaders" to u("customHeaders"),
                "authId" to u("auth_id"), "authToken" to u("auth_token"), "sendersPhone" to u("senders_phone")),
            "smsGatewayUrl" to u("sms_gateway_url"), "smsQueueCount" to setup.getAsJsonArray("sms_queue").size()),
        "user" to user)

    /**
     * Takes the fields sent (absent ones keep their value), checks the result as a whole and keeps it. Devices then give
     * their speeds in the chosen distance unit.
     */
    private fun save(r: Req): JsonElement {
        val sent = JsonParser().parse(r.body).obj() ?: throw Fail(400, "Bad request")
        val next = user.deepCopy().apply { sent.entrySet().filter { it.key in user.keySet() && !it.value.isJsonNull }.forEach { add(it.key, it.value) } }
        fun v(key: String) = next[key].str().orEmpty()
        fun need(ok: Boolean, message: String) { if (!ok) throw Fail(422, message) }
        need(v("timezone_id") in ids("timezones"), "Unknown timezone")
        need(v("week_start_day") in ids("week_start_days"), "Unknown week start day")
        need(v("unit_of_distance") in ids("units_of_distance"), "Unknown unit of distance")
        need(v("unit_of_capacity") in ids("units_of_capacity"), "Unknown unit of capacity")
        need(v("unit_of_altitude") in ids("units_of_altitude"), "Unknown unit of altitude")
        when (v("dst_type")) {
            "", "none" -> {}
            "automatic" -> need(v("dst_country_id") in ids("dst_countries"), "Choose a DST country")
            "exact" -> need(date(v("date_from")) && date(v("date_to")), "DST dates must be given as MM-dd HH:mm")
            else -> need(false, "Unknown DST type")
        }
        when (v("request_method")) {
            "", "server", "app" -> {}
            "get" -> need(v("sms_gateway_url").isNotBlank(), "SMS gateway URL is required")
            "post" -> need(v("sms_gateway_url").isNotBlank() && v("encoding") in ids("encodings") + "", "SMS gateway URL is required, encoding must be known")
            "plivo" -> need(listOf("auth_id", "auth_token", "senders_phone").all { v(it).isNotBlank() }, "Auth ID, auth token and sender's phone are required")
            else -> need(false, "Unknown request method")
        }
        next.entrySet().forEach { user.add(it.key, it.value) }
        val unit = list("units_of_distance").first { it["id"].asString == v("unit_of_distance") }
        s.devices.forEach {
            if (it["unit_of_distance"].asString != unit["id"].asString) s.changedAt[it["id"].asInt] = ++s.clock
            it.add("unit_of_distance", unit["id"]); it.add("distance_unit_hour", unit["value"])
            it.addProperty("speed", Math.round(kph.getValue(it["id"].asInt) * unit["per_km"].asDouble))
        }
        return s.ok()
    }

    private fun date(text: String) = Regex("\\d\\d-\\d\\d \\d\\d:\\d\\d").matches(text) &&
        runCatching { SimpleDateFormat("MM-dd HH:mm").apply { isLenient = false }.parse(text) }.isSuccess

    private fun page(r: Req, key: String): JsonElement {
        val all = list(key)
        val page = r.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return s.paged(all, page, 20) { it }
    }
}
