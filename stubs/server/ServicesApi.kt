// Stand-in for the tracking server's device services and checklists calls (part of stubs/server/TrackingServer.kt):
// services kept per device, checklists with rows and photos (multipart upload), checklist templates.
package trackingserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

internal class ServicesApi(private val s: TrackingServer) {
    private val counters = s.seed.getAsJsonArray("service_counters").associate { it.asJsonObject["device_id"].asInt to it.asJsonObject }
    private val services = s.seed.getAsJsonArray("services").map { it.asJsonObject }.toMutableList()
    private val checklists = s.seed.getAsJsonArray("checklists").map { it.asJsonObject }.toMutableList()
    private val templates = s.seed.getAsJsonArray("checklist_templates").map { it.asJsonObject }.toMutableList()
    private var nextServiceId = services.maxOf { it["id"].asInt } + 1
    private var nextImageId = rows().flatMap { it.getAsJsonArray("image") }.maxOf { it.asJsonObject["id"].asInt } + 1
    private val dayFormat get() = SimpleDateFormat("dd-MM-yyyy").apply { isLenient = false }

    val routes: Map<String, (Req) -> JsonElement> = mapOf(
        "GET service_creation_data" to ::creationData,
        "GET get_services" to { r -> s.ok("items" to s.arr(services.filter { it["device_id"].asInt == device(r.query)["id"].asInt }.map(::withExpiry))) },
        "POST save_service" to ::saveService,
        "POST destroy_service" to { r -> service(r.form["service_id"]).also { services.remove(it); updateDevice(it["device_id"].asInt) }; s.ok() },
        "GET get_checklists" to { r ->
            s.ok("items" to s.arr(checklists.filter { it["device_id"].asInt == device(r.query)["id"].asInt }.map { c ->
                s.obj("id" to c["id"], "name" to c["name"], "type" to c["type"], "completedAt" to c["completedAt"])
            }))
        },
        "POST destroy_checklist" to { r -> checklists.remove(checklist(r.form["checklist_id"])); s.ok() },
        "GET get_checklist_rows" to { r -> s.ok("items" to s.arr(checklist(r.query["checklist_id"]).getAsJsonArray("rows").map { rowOut(r, it.asJsonObject) })) },
        "POST complete_checklist_row" to ::completeRow,
        "POST upload_checklist_image" to ::uploadImage,
        "POST delete_checklist_image" to ::deleteImage,
        "GET get_checklist_templates" to { _ -> s.ok("items" to s.arr(templates)) },
        "POST edit_checklist_template" to { r ->
            val name = r.form["name"].orEmpty().trim()
            if (name.isEmpty()) throw Fail(422, "Name is required")
            template(r.form["template_id"]).addProperty("name", name)
            s.ok()
        },
        "POST destroy_checklist_template" to { r -> templates.remove(template(r.form["template_id"])); s.ok() }
    )

    init {
        counters.keys.forEach { updateDevice(it, bump = false) }
    }

    private fun device(p: Map<String, String>) = s.device(p["device_id"])

    private fun service(id: String?) = services.firstOrNull { it["id"].asInt == id?.toIntOrNull() } ?: throw Fail(404, "Service not found")
    private fun checklist(id: String?) = checklists.firstOrNull { it["id"].asInt == id?.toIntOrNull() } ?: throw Fail(404, "Checklist not found")
    private fun template(id: String?) = templates.firstOrNull { it["id"].asInt == id?.toIntOrNull() } ?: throw Fail(404, "Template not found")
    private fun rows() = checklists.flatMap { c -> c.getAsJsonArray("rows").map { it.asJsonObject } }
    private fun row(id: String?) = rows().firstOrNull { it["id"].asInt == id?.toIntOrNull() } ?: throw Fail(404, "Row not found")

    private fun creationData(r: Req): JsonElement {
        val c = counters[device(r.query)["id"].asInt]
        return s.ok("expirationBy" to s.obj("days" to "Days", "engineHours" to "Engine hours", "odometer" to "Odometer"),
            "odometerValue" to "${c?.get("odometer")?.asInt ?: 0} km", "engineHoursValue" to "${c?.get("engine_hours")?.asInt ?: 0} h")
    }

    /** The service with expiresDate and what is left until then ("value", as the device's service lines show it). */
    private fun withExpiry(sv: JsonObject): JsonObject {
        val interval = sv["interval"].asInt
        val last = sv["lastService"].asString
        val c = counters[sv["device_id"].asInt]
        val (expires, left, unit) = when (sv["expirationBy"].asString) {
            "days" -> {
                val end = Calendar.getInstance().apply { time = dayFormat.parse(last); add(Calendar.DAY_OF_MONTH, interval) }
                val days = TimeUnit.MILLISECONDS.toDays(end.timeInMillis - System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) - 1)
                Triple(SimpleDateFormat("yyyy-MM-dd").format(end.time), days, "days")
            }
            "odometer" -> (last.toInt() + interval).let { Triple("$it km", it - (c?.get("odometer")?.asLong ?: 0), "km") }
            else -> (last.toInt() + interval).let { Triple("$it h", it - (c?.get("engine_hours")?.asLong ?: 0), "h") }
        }
        return sv.deepCopy().apply {
            addProperty("expiresDate", expires)
            addProperty("value", if (left > 0) "in $left $unit" else "expired")
        }
    }

    /** Rewrites the device's service lines from its services. */
    private fun updateDevice(deviceId: Int, bump: Boolean = true) {
        val d = s.devices.firstOrNull { it["id"].asInt == deviceId } ?: return
        d.add("services", s.arr(services.filter { it["device_id"].asInt == deviceId }.map { withExpiry(it) }
            .map { s.obj("id" to it["id"], "name" to it["name"], "value" to it["value"]) }))
        if (bump) s.changedAt[deviceId] = ++s.clock
    }

    private fun saveService(r: Req): JsonElement {
        val f = r.form
        val deviceId = device(f)["id"].asInt
        val existing = f["service_id"]?.let { id -> service(id).also { if (it["device_id"].asInt != deviceId) throw Fail(404, "Service not found") } }
        val name = f["name"].orEmpty().trim()
        if (name.isEmpty()) throw Fail(422, "Name is required")
        val email = f["email"].orEmpty().trim()
        if (email.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Fail(422, "Wrong e-mail address")
        val by = f["expiration_by"]
        if (by !in setOf("days", "engine_hours", "odometer")) throw Fail(422, "Expiration by must be days, engine hours or odometer")
        val interval = f["interval"]?.toIntOrNull()?.takeIf { it > 0 } ?: throw Fail(422, "Interval must be a positive number")
        val left = f["trigger_event_left"]?.toIntOrNull()?.takeIf { it in 0..interval } ?: throw Fail(422, "Trigger event left must be a number up to the interval")
        val last = f["last_service"].orEmpty().trim()
        if (by == "days" && runCatching { dayFormat.parse(last) }.isFailure) throw Fail(422, "Last service must be a date (dd-MM-yyyy)")
        if (by != "days" && (last.toIntOrNull() ?: -1) < 0) throw Fail(422, "Last service must be a number")
        val renew = f["renew_after_expiration"]?.toIntOrNull()?.takeIf { it == 0 || it == 1 } ?: throw Fail(422, "Renew after expiration must be 1 or 0")
        val id = existing?.get("id")?.asInt ?: nextServiceId++
        val sv = s.obj("id" to id, "device_id" to deviceId, "name" to name, "email" to email, "triggerEventLeft" to left,
            "description" to f["description"].orEmpty(), "expirationBy" to by, "interval" to interval, "lastService" to last,
            "renewAfterExpiration" to (renew == 1))
        if (existing != null) services[services.indexOf(existing)] = sv else services += sv
        updateDevice(deviceId)
        return s.ok("id" to id)
    }

    private fun rowOut(r: Req, row: JsonObject): JsonObject {
        val host = r.ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${s.port}"
        return s.obj("id" to row["id"], "activity" to row["activity"], "completed" to row["completed"],
            "image" to s.arr(row.getAsJsonArray("image").map { s.obj("id" to it.asJsonObject["id"], "url" to "http://$host/${it.asJsonObject["path"].asString}") }))
    }

    private fun completeRow(r: Req): JsonElement {
        val row = row(r.form["row_id"])
        val done = r.form["completed"]?.toIntOrNull()?.takeIf { it == 0 || it == 1 } ?: throw Fail(422, "Completed must be 1 or 0")
        if (done == 1 && row.getAsJsonArray("image").size() == 0) throw Fail(422, "Missing photo")
        row.addProperty("completed", done == 1)
        checklists.first { c -> row in c.getAsJsonArray("rows") }.let { c ->
            val all = c.getAsJsonArray("rows").all { it.asJsonObject["completed"].asBoolean }
            c.add("completedAt", if (all) s.gson.toJsonTree(s.now()) else com.google.gson.JsonNull.INSTANCE)
        }
        return s.ok()
    }

    /** Multipart: "row_id" and the image file. */
    private fun uploadImage(r: Req): JsonElement {
        val boundary = r.ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) throw Fail(400, "Multipart body expected")
        val parts = String(r.bytes, Charsets.ISO_8859_1).split("--$boundary").mapNotNull { part ->
            val name = Regex("name=\"([^\"]*)\"").find(part.substringBefore("\r\n\r\n", ""))?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
        val row = row(parts["row_id"]?.toString(Charsets.UTF_8)?.trim('"'))
        val bytes = parts["image"] ?: throw Fail(422, "Image is required")
        if (ImageIO.read(ByteArrayInputStream(bytes)) == null) throw Fail(422, "The file must be an image")
        val id = nextImageId++
        s.uploads["/images/checklists/$id.png"] = bytes
        row.getAsJsonArray("image").add(s.obj("id" to id, "path" to "images/checklists/$id.png"))
        return s.ok("id" to id)
    }

    private fun deleteImage(r: Req): JsonElement {
        val id = r.form["image_id"]?.toIntOrNull()
        val row = rows().firstOrNull { row -> row.getAsJsonArray("image").any { it.asJsonObject["id"].asInt == id } } ?: throw Fail(404, "Image not found")
        row.getAsJsonArray("image").run { remove(first { it.asJsonObject["id"].asInt == id }) }
        s.uploads.remove("/images/checklists/$id.png")
        return s.ok()
    }
}
