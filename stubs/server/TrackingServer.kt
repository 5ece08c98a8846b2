// Stand-in for the GPS tracking server: an in-memory HTTP server on 127.0.0.1 for the tests and the start script.
package trackingserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import javax.imageio.ImageIO

data class AlertState(val id: Int, val name: String, val active: Int, val type: String, val devices: List<Int>, val geofences: List<Int>, val zone: Int, val updatedAt: String)
data class DeviceState(val id: Int, val name: String, val active: Int)

internal class Fail(val code: Int, message: String) : Exception(message)

internal class Req(val ex: HttpExchange, val body: String, val bytes: ByteArray = body.toByteArray()) {
    val query = parseForm(ex.requestURI.rawQuery)
    val form by lazy { parseForm(body) }
}

internal fun parseForm(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
    val kv = it.split('=', limit = 2)
    URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
}

internal fun JsonElement?.obj(): JsonObject? = if (this != null && isJsonObject) asJsonObject else null
internal fun JsonElement?.str(): String? = if (this != null && isJsonPrimitive) asString else null
internal fun JsonElement?.ints(): List<Int> = if (this != null && isJsonArray) asJsonArray.map { it.asInt } else emptyList()

class TrackingServer(seedPath: String = "stubs/server/seed.json") {
    internal val gson = GsonBuilder().serializeNulls().create()
    // All data is read from the seed file once, and every change lives only in these in-memory
    // objects, so a new TrackingServer starts from the seed again, whereas the real server keeps
    // its data between runs.
    internal val seed = JsonParser().parse(File(seedPath).readText()).asJsonObject
    internal val account = seed.getAsJsonObject("account")
    val email: String = account["email"].asString
    val password: String = account["password"].asString
    val userHash: String = account["user_api_hash"].asString
    internal val groups = seed.getAsJsonArray("device_groups")
    internal val devices = groups.flatMap { it.asJsonObject.getAsJsonArray("items").map { d -> d.asJsonObject } }.sortedBy { it["id"].asInt }.toMutableList()
    internal val geofences = seed.getAsJsonArray("geofences").map { it.asJsonObject }
    internal val pois = seed.getAsJsonArray("pois").map { it.asJsonObject }
    internal val events = seed.getAsJsonArray("events").map { it.asJsonObject }
    private val alerts = seed.getAsJsonArray("alerts").map { it.asJsonObject }.toMutableList()
    private val options = seed.getAsJsonObject("alert_options")
    private val types = options.getAsJsonArray("types")
    private var nextAlertId = (alerts.maxOfOrNull { it["id"].asInt } ?: 0) + 1
    internal var clock = 1L
    internal val changedAt = devices.associate { it["id"].asInt to clock }.toMutableMap()
    private val tokens = mutableMapOf<String, MutableList<String>>()
    private val log = mutableListOf<String>()
    internal val uploads = mutableMapOf<String, ByteArray>() // uploaded images by path, served instead of a made-up one
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port
    val apiUrl: String get() = "http://127.0.0.1:$port/api/"

    fun start(port: Int = 0): TrackingServer = apply {
        // Binds to the loopback interface only, so nothing off this machine can reach it, unlike
        // the real server.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { createContext("/") { handle(it) }; start() }
    }

    fun stop() { server?.stop(0); server = null }

    @Synchronized fun requests(): List<String> = log.toList()
    @Synchronized fun tokens(email: String): List<String> = tokens[email].orEmpty().toList()
    @Synchronized fun currentToken(email: String): String? = tokens[email]?.lastOrNull()?.takeIf { it != "logoutkey" }
    @Synchronized fun alerts(): List<AlertState> = alerts.map {
        AlertState(it["id"].asInt, it["name"].asString, it["active"].asInt, it["type"].asString, it["devices"].ints(), it["geofences"].ints(), it["zone"].asInt, it["updated_at"].asString)
    }
    @Synchronized fun devices(): List<DeviceState> = devices.map { DeviceState(it["id"].asInt, it["name"].asString, it["device_data"].obj()!!["active"].asInt) }

    internal val tools = ToolsApi(this)
    private val routes: Map<String, (Req) -> JsonElement> = mapOf(
        "POST login" to ::login,
        "POST fcm_token" to ::fcmToken,
        "GET get_alerts" to { _ -> ok("items" to obj("alerts" to arr(alerts))) },
        "POST change_active_alert" to ::changeActiveAlert,
        "POST destroy_alert" to { r -> alerts.remove(alert(r.form["alert_id"])); ok() },
        "GET edit_alert_data" to ::editAlertData,
        "GET add_alert_data" to { _ ->
            ok("devices" to deviceOpts(), "geofences" to geofenceOpts(), "alert_zones" to options["alert_zones"],
                "schedules" to schedules(), "notifications" to options["notifications"], "types" to types)
        },
        "POST add_alert" to ::addAlert,
        "POST edit_alert" to ::editAlert,
        "GET get_devices" to { _ -> groups },
        "GET get_devices_latest" to { r ->
            val t = r.query["time"]?.toLongOrNull() ?: 0L
            ok("items" to arr(devices.filter { changedAt.getValue(it["id"].asInt) > t }), "time" to clock)
        },
        "POST change_active_device" to ::changeActiveDevice,
        "GET get_geofences" to { _ ->
            ok("items" to obj("geofences" to arr(geofences.map { g -> g.deepCopy().apply { addProperty("coordinates", gson.toJson(g["coordinates"])) } })))
        },
        "GET get_user_map_icons" to ::mapIcons,
        "GET get_events" to ::events
    ) + DeviceEditApi(this).routes + ServicesApi(this).routes + SetupApi(this).routes + HistoryApi(this).routes + tools.routes // each feature file adds its calls here: + FeatureApi(this).routes

    private fun handle(ex: HttpExchange) = synchronized(this) {
        log += "${ex.requestMethod} ${ex.requestURI}"
        val path = ex.requestURI.path
        try {
            val bytes = ex.requestBody.readBytes()
            val body = bytes.toString(Charsets.UTF_8)
            if (ex.requestMethod == "GET" && (path.matches(Regex("/images/.+\\.png")) || path.matches(Regex("/api/checklists/qr_code/image/[^/]+")))) {
                // Any GET for an image path answers 200, with the uploaded bytes if an upload is
                // stored under that path or else a picture made by png, whereas the real server
                // would serve only images it holds.
                send(ex, 200, "image/png", uploads[path] ?: png(path))
                return@synchronized
            }
            val route = routes["${ex.requestMethod} ${path.removePrefix("/api/")}"]
            if (!path.startsWith("/api/") || route == null) throw Fail(404, "Not found")
            val req = Req(ex, body, bytes)
            if (path != "/api/login" && req.query["user_api_hash"] != userHash) throw Fail(401, "Wrong user hash")
            json(ex, 200, route(req))
        } catch (e: Fail) {
            json(ex, e.code, obj("status" to 0, "message" to e.message))
        } catch (e: Exception) {
            json(ex, 400, obj("status" to 0, "message" to "Bad request"))
        }
    }

    private fun login(r: Req): JsonElement {
        val e = r.form["email"].orEmpty().trim()
        val p = r.form["password"].orEmpty()
        if (e.isEmpty() || p.isEmpty()) throw Fail(422, "Email and password are required")
        // Only the one seed account can log in, and every login gets the same fixed user_api_hash,
        // which handle then demands on every other route.
        if (!e.equals(email, ignoreCase = true) || p != password) throw Fail(401, "Wrong email or password")
        return ok("user_api_hash" to userHash, "permissions" to account["permissions"])
    }

    private fun fcmToken(r: Req): JsonElement {
        val t = r.form["token"].orEmpty()
        if (t.isEmpty()) throw Fail(422, "Token is required")
        // Tokens are filed under the seed account's email whoever sends them, since this server
        // knows only that one account.
        tokens.getOrPut(email) { mutableListOf() } += t
        return ok()
    }

    private fun alert(id: String?) = alerts.firstOrNull { it["id"].asInt == id?.toIntOrNull() } ?: throw Fail(404, "Alert not found")

    private fun active(r: Req) = r.form["active"]?.toIntOrNull()?.takeIf { it == 0 || it == 1 } ?: throw Fail(422, "Active must be 1 or 0")

    private fun changeActiveAlert(r: Req): JsonElement {
        val a = alert(r.form["id"])
        a.addProperty("active", active(r))
        a.addProperty("updated_at", now())
        return ok()
    }

    private fun changeActiveDevice(r: Req): JsonElement {
        val d = device(r.form["id"])
        d.getAsJsonObject("device_data").addProperty("active", active(r))
        changedAt[d["id"].asInt] = ++clock
        return ok()
    }

    private fun editAlertData(r: Req): JsonElement {
        val a = alert(r.query["alert_id"])
        val n = a.getAsJsonObject("notifications")
        val notifs = options.getAsJsonArray("notifications").map {
            val name = it.asJsonObject["name"].asString
            val input = n[name].obj()?.get("input").str().orEmpty()
            obj("name" to name, "title" to it.asJsonObject["title"], "active" to (n[name].obj()?.get("active").str() ?: if (input.isEmpty()) "0" else "1"),
                "description" to "", "input" to input)
        }
        return ok("item" to a, "devices" to deviceOpts(), "geofences" to geofenceOpts(), "alert_zones" to options["alert_zones"],
            "schedules" to schedules(), "notifications" to arr(notifs), "types" to types, "commands" to JsonArray())
    }

    private fun addAlert(r: Req): JsonElement {
        val fields = alertFields(r)
        val id = nextAlertId++
        val now = now()
        alerts += obj("id" to id, "user_id" to account["id"], "active" to 1, "created_at" to now, "updated_at" to now).apply { fields.entrySet().forEach { (k, v) -> add(k, v) } }
        return ok("id" to id)
    }

    private fun editAlert(r: Req): JsonElement {
        val a = alert(r.query["alert_id"])
        alertFields(r).entrySet().forEach { (k, v) -> a.add(k, v) }
        a.addProperty("updated_at", now())
        return ok()
    }

    /** The form's fields, checked the same way for a new alert and an edited one. */
    private fun alertFields(r: Req): JsonObject {
        val p = JsonParser().parse(r.body).obj() ?: throw Fail(400, "Bad request")
        val name = p["name"].str().orEmpty().trim()
        if (name.isEmpty()) throw Fail(422, "Name is required")
        val devs = p["devices"].ints()
        if (devs.isEmpty()) throw Fail(422, "Select at least one device")
        val type = p["type"].str()
        if (types.none { it.asJsonObject["type"].asString == type }) throw Fail(422, "Unknown alert type")
        val n = p["notifications"].obj() ?: JsonObject()
        fun on(k: String) = if (n[k].obj()?.get("active").str() in setOf("true", "1")) "1" else "0"
        fun input(k: String) = n[k].obj()?.get("input").str().orEmpty()
        return obj("name" to name, "type" to type,
            "devices" to devs, "drivers" to JsonArray(), "events_custom" to JsonArray(), "geofences" to p["zones"].ints(), "schedule" to 0,
            "schedules" to JsonArray(), "zone" to (p["zone"].str()?.toIntOrNull() ?: 0), "command" to obj("active" to "0", "type" to ""),
            "notifications" to obj("email" to obj("active" to on("email"), "input" to input("email")), "push" to obj("active" to on("push")),
                "sharing_email" to obj("input" to ""), "sms" to obj("input" to input("sms")), "sound" to obj("active" to on("sound")),
                "webhook" to obj("input" to input("webhook"))))
    }

    private fun mapIcons(r: Req): JsonElement {
        val host = r.ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"
        return ok("items" to arr(pois.map { p ->
            p.deepCopy().apply {
                addProperty("coordinates", gson.toJson(p["coordinates"]))
                getAsJsonObject("mapIcon").run { addProperty("url", "http://$host/${get("path").asString}") }
            }
        }))
    }

    private fun events(r: Req): JsonElement {
        val page = r.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val dev = r.query["device_id"]?.toIntOrNull()
        val list = events.filter { dev == null || it["device_id"].asInt == dev }
            .sortedWith(compareByDescending<JsonObject> { it["time"].asString }.thenByDescending { it["id"].asInt })
        return paged(list, page, 10) { e ->
            e.deepCopy().apply { addProperty("device_name", devices.firstOrNull { it["id"].asInt == e["device_id"].asInt }?.get("name").str().orEmpty()) }
        }
    }

    /** The device with that id, or a 404 as the server answers. */
    internal fun device(id: String?) = devices.firstOrNull { it["id"].asInt == id?.toIntOrNull() } ?: throw Fail(404, "Device not found")

    /** Page `page` of `list`, `size` items a page, in the paged answer the app's lists read. */
    internal fun <T> paged(list: List<T>, page: Int, size: Int, item: (T) -> JsonElement): JsonElement =
        ok("items" to obj("data" to arr(list.drop((page - 1) * size).take(size).map(item)), "current_page" to page,
            "last_page" to maxOf(1, (list.size + size - 1) / size), "total" to list.size))

    internal fun option(o: JsonObject, title: String) = obj("id" to o["id"], "title" to o[title], "value" to o["id"].asString)
    internal fun deviceOpts() = arr(devices.map { option(it, "name") })
    internal fun geofenceOpts() = arr(geofences.map { option(it, "name") })
    private fun schedules() = arr(options.getAsJsonArray("schedule_days").map { d ->
        d.asJsonObject.deepCopy().apply { add("items", arr((0..23).map { h -> "%02d:00".format(h).let { obj("active" to false, "id" to it, "title" to it) } })) }
    })

    internal fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    internal fun obj(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { (k, v) -> add(k, v as? JsonElement ?: gson.toJsonTree(v)) } }
    internal fun ok(vararg p: Pair<String, Any?>) = obj("status" to 1, *p)
    internal fun arr(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun json(ex: HttpExchange, code: Int, body: JsonElement) =
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).toByteArray(Charsets.UTF_8))

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    internal fun png(path: String): ByteArray {
        val img = BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)
        // Every pixel gets the same colour, the low 24 bits of the path's hash, so one path always
        // yields the same plain 32×32 picture rather than real image content.
        img.setRGB(0, 0, 32, 32, IntArray(32 * 32) { path.hashCode() and 0xFFFFFF }, 0, 32)
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }
}

fun main(args: Array<String>) {
    val s = TrackingServer().start(args.getOrNull(0)?.toInt() ?: 8090)
    println("Tracking server stand-in at ${s.apiUrl}")
    println("Log in with ${s.email} / ${s.password} (user_api_hash ${s.userHash})")
}
