// Stand-in for the tracking server's tools calls: SMS command templates and sending, tasks (paged, filtered, added), POI toggle and edit.
package trackingserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.net.URLDecoder

data class SentSms(val deviceId: Int, val message: String)

internal class ToolsApi(private val s: TrackingServer) {
    private val templates = s.seed.getAsJsonArray("sms_templates")
    /**
     * Tasks start from the seed and live only in this list, so added tasks vanish with the object,
     * whereas the real server keeps them.
     */
    internal val tasks = s.seed.getAsJsonArray("tasks").map { it.asJsonObject }.toMutableList()
    private val icons = s.seed.getAsJsonArray("map_icons").map { it.asJsonObject }
    internal val sentSms = mutableListOf<SentSms>()

    val routes: Map<String, (Req) -> JsonElement> = mapOf(
        "GET get_sms_command_templates" to { _ -> s.ok("items" to templates) },
        "POST send_sms_command" to ::sendSms,
        "GET get_tasks" to ::getTasks,
        "POST add_task" to ::addTask,
        "POST change_active_map_icon" to ::changeActivePoi,
        "GET get_map_icons" to { r -> s.ok("items" to s.arr(icons.map { i -> i.deepCopy().apply { addProperty("url", url(r, i)) } })) },
        "POST edit_map_icon" to ::editPoi
    )

    private fun url(r: Req, icon: JsonObject) = "http://${r.ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${s.port}"}/${icon["path"].asString}"

    /** Every value of a repeated form field, as `devices[]=1&devices[]=2`. */
    private fun all(r: Req, key: String) = r.body.split('&').map { it.split('=', limit = 2) }
        .filter { URLDecoder.decode(it[0], "UTF-8") == key }.map { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }

    private fun sendSms(r: Req): JsonElement {
        val ids = all(r, "devices[]").map { it.toIntOrNull() ?: throw Fail(422, "Unknown device") }
        if (ids.isEmpty()) throw Fail(422, "Select at least one device")
        if (ids.any { id -> s.devices.none { it["id"].asInt == id } }) throw Fail(404, "Device not found")
        val message = r.form["message"].orEmpty().trim()
        if (message.isEmpty()) throw Fail(422, "Message is required")
        // No SMS leaves here: each distinct device id gets one SentSms record for the tests to
        // read, where the real server would pass the message on to the devices.
        ids.distinct().forEach { sentSms += SentSms(it, message) }
        return s.ok()
    }

    private fun getTasks(r: Req): JsonElement {
        val page = r.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val title = r.query["title"].orEmpty().trim()
        val invoice = r.query["invoice_number"].orEmpty().trim()
        val list = tasks.filter { it["title"].asString.contains(title, true) && it["invoice_number"].str().orEmpty().contains(invoice, true) }
            .sortedByDescending { it["id"].asInt }
        return s.paged(list, page, 10) { it }
    }

    private fun addTask(r: Req): JsonElement {
        val title = r.form["title"].orEmpty().trim()
        if (title.isEmpty()) throw Fail(422, "Title is required")
        val id = (tasks.maxOfOrNull { it["id"].asInt } ?: 0) + 1
        tasks += s.obj("id" to id, "title" to title, "invoice_number" to r.form["invoice_number"].orEmpty().trim(),
            "comment" to r.form["comment"].orEmpty(), "status" to "New")
        return s.ok("id" to id)
    }

    private fun poi(id: String?) = s.pois.firstOrNull { it["id"].asInt == id?.toIntOrNull() } ?: throw Fail(404, "POI not found")

    private fun changeActivePoi(r: Req): JsonElement {
        val p = poi(r.form["id"])
        val active = r.form["active"]?.takeIf { it == "0" || it == "1" } ?: throw Fail(422, "Active must be 1 or 0")
        p.addProperty("active", active)
        p.addProperty("updatedAt", s.now())
        return s.ok()
    }

    private fun editPoi(r: Req): JsonElement {
        val p = poi(r.form["id"])
        val name = r.form["name"].orEmpty().trim()
        if (name.isEmpty()) throw Fail(422, "Name is required")
        val icon = icons.firstOrNull { it["id"].asString == r.form["map_icon_id"] } ?: throw Fail(422, "Unknown icon")
        p.addProperty("name", name)
        p.addProperty("description", r.form["description"].orEmpty())
        p.add("mapIcon", icon.deepCopy())
        p.addProperty("updatedAt", s.now())
        return s.ok()
    }
}
