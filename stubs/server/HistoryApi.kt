// Part of the tracking server stand-in (stubs/server): a device's history, worked out from the positions recorded in
// seed.json's "history_positions" (per device id; "day" 0 is the day the server starts, -1 the day before).
// get_history splits the asked period into drives and stops with a summary; get_history_messages pages the positions.
// Speeds and distances are given in the distance unit the user saved in setup (SetupApi keeps it on the devices).
package trackingserver

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

internal class HistoryApi(private val s: TrackingServer) {
    val routes: Map<String, (Req) -> JsonElement> = mapOf(
        "GET get_history" to ::history,
        "GET get_history_messages" to ::messages
    )

    private class Pos(val time: String, val lat: Double, val lng: Double, val speed: Int, val fuel: Double?)

    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    private val positions: Map<Int, List<Pos>> = s.seed.getAsJsonObject("history_positions").entrySet().associate { (id, list) ->
        id.toInt() to list.asJsonArray.map { it.asJsonObject }.map { p ->
            val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, p["day"].asInt) }
            val time = SimpleDateFormat("yyyy-MM-dd").format(day.time) + " " + p["time"].asString
            Pos(time, p["lat"].asDouble, p["lng"].asDouble, p["speed"].asInt, p["fuel"]?.asDouble)
        }.sortedBy { it.time }
    }

    /** The asked device's positions from from_date from_time to to_date to_time (that minute included). */
    private fun period(r: Req): List<Pos> {
        val id = s.device(r.query["device_id"])["id"].asInt
        fun at(date: String, time: String) = r.query[date].orEmpty() + " " + r.query[time].orEmpty()
        val from = at("from_date", "from_time")
        val to = at("to_date", "to_time")
        if (listOf(from, to).any { !it.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) }) throw Fail(422, "Wrong date or time")
        if (from > to) throw Fail(422, "The period ends before it starts")
        return positions[id].orEmpty().filter { it.time >= "$from:00" && it.time <= "$to:59" }
    }

    /**
     * Runs of moving (speed > 0) and standing positions. Each lasts until the next one starts; a drive's line runs from
     * the stop before it to the stop after it. No positions: an empty answer, which the app takes as nothing found.
     */
    private fun history(r: Req): JsonElement {
        val list = period(r)
        if (list.isEmpty()) return JsonNull.INSTANCE
        val (unit, f) = unit(r)
        val host = r.ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${s.port}"
        val images = s.arr(listOf(DRIVE to "drive", STOP to "stop").map { (id, name) -> s.obj("id" to id, "value" to "http://$host/images/history/$name.png") })
        val runs = mutableListOf<MutableList<Int>>()
        list.indices.forEach { i -> if (i > 0 && (list[i].speed > 0) == (list[i - 1].speed > 0)) runs.last() += i else runs += mutableListOf(i) }
        var move = 0L
        var stop = 0L
        val items = runs.mapIndexed { n, run ->
            val moving = list[run[0]].speed > 0
            val points = if (moving) (maxOf(0, run.first() - 1)..minOf(list.lastIndex, run.last() + 1)).toList() else run
            val secs = (format.parse(list[runs.getOrNull(n + 1)?.first() ?: run.last()].time).time - format.parse(list[run[0]].time).time) / 1000
            if (moving) move += secs else stop += secs
            val km = points.zipWithNext { a, b -> km(list[a], list[b]) }.sum()
            s.obj("status" to if (moving) DRIVE else STOP, "show" to if (moving) "Drive %.2f %s, %s".format(km * f, unit["id"].asString, duration(secs)) else "Stop ${duration(secs)}",
                "rawTime" to list[run[0]].time, "items" to s.arr(points.map { i -> point(list, i, f) }), "images" to images)
        }
        val fuel = list.filter { it.fuel != null }.zipWithNext { a, b -> maxOf(0.0, a.fuel!! - b.fuel!!) }
        return s.ok("distanceSum" to "%.2f %s".format(list.zipWithNext(::km).sum() * f, unit["id"].asString), "topSpeed" to "${Math.round(list.maxOf { it.speed } * f)} ${unit["value"].asString}",
            "moveDuration" to duration(move), "stopDuration" to duration(stop),
            "fuelConsumption" to if (list.any { it.fuel != null }) "%.2f l".format(fuel.sum()) else null, "items" to s.arr(items))
    }

    private fun messages(r: Req): JsonElement {
        val list = period(r)
        val page = r.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val f = unit(r).second
        return s.paged(list, page, PAGE) { s.obj("time" to it.time, "speed" to Math.round(it.speed * f)) }
    }

    /** A route point; the course is the bearing from the position before, empty where the device stood still. */
    private fun point(list: List<Pos>, i: Int, f: Double): JsonObject {
        val p = list[i]
        val b = list.getOrNull(i - 1)?.takeIf { it.lat != p.lat || it.lng != p.lng }
        val course = b?.let {
            val y = sin(Math.toRadians(p.lng - it.lng)) * cos(Math.toRadians(p.lat))
            val x = cos(Math.toRadians(it.lat)) * sin(Math.toRadians(p.lat)) - sin(Math.toRadians(it.lat)) * cos(Math.toRadians(p.lat)) * cos(Math.toRadians(p.lng - it.lng))
            "%.0f".format((Math.toDegrees(atan2(y, x)) + 360) % 360)
        }.orEmpty()
        return s.obj("lat" to p.lat.toString(), "lng" to p.lng.toString(), "time" to p.time, "speed" to Math.round(p.speed * f), "course" to course)
    }

    /** The asked device's distance unit (as setup saved it) and its length per km. */
    private fun unit(r: Req): Pair<JsonObject, Double> {
        val id = s.device(r.query["device_id"])["unit_of_distance"].asString
        val unit = s.seed.getAsJsonObject("setup").getAsJsonArray("units_of_distance").map { it.asJsonObject }.first { it["id"].asString == id }
        return unit to unit["per_km"].asDouble
    }

    private fun km(a: Pos, b: Pos): Double {
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLng = Math.toRadians(b.lng - a.lng)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLng / 2) * sin(dLng / 2)
        return 6371 * 2 * atan2(sqrt(h), sqrt(1 - h))
    }

    private fun duration(secs: Long) = when {
        secs >= 3600 -> "${secs / 3600}h ${secs % 3600 / 60}min"
        secs >= 60 -> "${secs / 60}min"
        else -> "${secs}s"
    }

    companion object {
        const val DRIVE = 1
        const val STOP = 2
        const val PAGE = 20
    }
}
