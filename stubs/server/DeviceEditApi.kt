// Stand-in for the tracking server's add/edit device calls (part of stubs/server/TrackingServer.kt):
// the form's field permissions, the marker icons, and adding and changing devices in the server's state.
package trackingserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat

internal class DeviceEditApi(private val s: TrackingServer) {
    val routes: Map<String, (Req) -> JsonElement> = mapOf(
        "GET edit_device_data" to ::editData,
        "GET get_device_icons" to { _ -> s.ok("items" to s.seed["device_icons"]) },
        "POST add_device" to ::add,
        "POST edit_device" to ::edit
    )

    private val form = s.seed.getAsJsonObject("device_form")
    private val icons = s.seed.getAsJsonArray("device_icons").map { it.asJsonObject }

    init { // each device's IMEI and expiration date sit in its device_data
        s.seed.getAsJsonArray("device_details").map { it.asJsonObject }.forEach { d ->
            data(s.device(d["id"].asString)).run { add("imei", d["imei"]); add("expiration_date", d["expiration_date"]) }
        }
    }

    private fun data(d: JsonObject) = d.getAsJsonObject("device_data")


    private fun editData(r: Req): JsonElement {
        if (r.query["device_id"] == "0") return s.ok(*pairs(form.getAsJsonObject("new")))
        val d = data(s.device(r.query["device_id"]))
        return s.ok(*pairs(form.getAsJsonObject("existing")), "imei" to d["imei"], "expiration_date" to d["expiration_date"])
    }

    private fun pairs(o: JsonObject) = o.entrySet().map { it.key to it.value }.toTypedArray()

    private fun add(r: Req): JsonElement {
        val f = r.form
        val id = (s.devices.maxOfOrNull { it["id"].asInt } ?: 0) + 1
        val d = s.obj("id" to id, "speed" to 0, "unit_of_distance" to "km", "distance_unit_hour" to "kph", "time" to null, "online" to "offline",
            "stop_duration" to "0s", "icon_color" to "red", "engine_status" to false, "device_data" to s.obj("active" to 1, "tail_color" to "#1565C0"),
            "tail" to JsonArray(), "sensors" to JsonArray(), "services" to JsonArray(), "driver_data" to null)
        setFields(d, f + mapOf("imei" to f["imei"].orEmpty(), "icon_type" to f["icon_type"].orEmpty()))
        s.groups[0].asJsonObject.getAsJsonArray("items").add(d)
        s.devices += d
        s.changedAt[id] = ++s.clock
        return s.ok("id" to id)
    }

    private fun edit(r: Req): JsonElement {
        val d = s.device(r.form["device_id"])
        setFields(d, r.form)
        s.changedAt[d["id"].asInt] = ++s.clock
        return s.ok()
    }

    /** Checks the sent fields, then sets them; a field not sent stays as it is. */
    private fun setFields(d: JsonObject, f: Map<String, String>) {
        val name = f["name"].orEmpty().trim()
        if (name.isEmpty()) throw Fail(422, "Name is required")
        val imei = f["imei"]?.trim()
        if (imei != null && imei.isEmpty()) throw Fail(422, "IMEI is required")
        if (imei != null && s.devices.any { it !== d && data(it)["imei"].str() == imei }) throw Fail(422, "A device with this IMEI already exists")
        val expiry = f["expiration_date"]?.trim()
        if (!expiry.isNullOrEmpty() && !isDate(expiry)) throw Fail(422, "Expiration date must be yyyy-MM-dd")
        val type = f["icon_type"]
        val icon = if (type == "icon" || type == "rotating") icons.firstOrNull { it["id"].asString == f["icon_id"] } ?: throw Fail(422, "Unknown icon")
            else if (type == null || type == "arrow") null else throw Fail(422, "Unknown icon type")
        val arrows = if (type == "arrow") listOf("moving", "stopped", "offline", "engine").associateWith { f["arrow_$it"] ?: throw Fail(422, "Arrow colours are required") } else null

        d.addProperty("name", name)
        imei?.let { data(d).addProperty("imei", it) }
        expiry?.let { data(d).addProperty("expiration_date", it) }
        if (type == null) return
        data(d).run {
            addProperty("icon_type", type)
            icon?.let { add("icon", s.obj("path" to it["path"], "width" to 64, "height" to 64)) }
            add("arrows", s.gson.toJsonTree(arrows))
        }
        // An arrow takes the colour chosen for the device's state.
        val state = when (d["online"].str()) { "online" -> "moving"; "engine" -> "engine"; "offline" -> "offline"; else -> "stopped" }
        arrows?.let { d.addProperty("icon_color", it.getValue(state)) }
    }

    private fun isDate(v: String) = v.matches(Regex("\\d{4}-\\d{2}-\\d{2}")) &&
        runCatching { SimpleDateFormat("yyyy-MM-dd").apply { isLenient = false }.parse(v) }.isSuccess
}
