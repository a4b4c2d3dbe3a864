// Stand-in for the GPS tracking server: devices on the map, geofences, POIs, events, addresses.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.cos
import kotlin.math.sqrt

const val EVENTS_PAGE_SIZE = 20

/** A device as the app reads it: stored fields without the server's own, plus its service states. */
fun deviceView(device: JsonObject, st: ServerState): JsonObject {
    val view = device.deepCopy()
    listOf("user_id", "group_id", "positions", "commands").forEach { view.remove(it) }
    view.add("services", JsonArray().apply {
        st.list("device_services").objects().filter { it.int("device_id") == device.int("id") }.forEach {
            add(jsonOf("id" to it.int("id"), "name" to it.str("name"), "value" to it.str("expires_date")))
        }
    })
    return view
}

/** A page of a list, as `{items, current_page, last_page}`. */
fun page(items: List<JsonObject>, page: Int, size: Int): Map<String, Any> {
    val last = maxOf(1, (items.size + size - 1) / size)
    return mapOf("status" to 1, "items" to items.drop((page - 1) * size).take(size), "current_page" to page, "last_page" to last)
}

fun Routes.mapEndpoints() {
    get("get_devices") { req, st ->
        val devices = st.owned("devices", req.userId)
        val groups = st.owned("groups", req.userId) + jsonOf("id" to 0, "title" to "Ungrouped")
        ok(groups.map { g ->
            mapOf("id" to g.int("id"), "title" to g.str("title"),
                "items" to devices.filter { it.int("group_id") == g.int("id") }.map { deviceView(it, st) })
        }.filter { (it["items"] as List<*>).isNotEmpty() })
    }

    get("get_devices_latest") { req, st -> ok(mapOf("items" to st.owned("devices", req.userId).map { deviceView(it, st) })) }

    post("change_active_device") { req, st ->
        val device = st.ownedById("devices", req.userId, req.int("id")) ?: return@post fail(404, "No such device")
        val active = req.int("active") ?: return@post fail(422, "active is required")
        device.getAsJsonObject("device_data").addProperty("active", if (active == 1) 1 else 0)
        done()
    }

    get("get_geofences") { req, st -> done("items" to st.owned("geofences", req.userId)) }

    get("get_user_map_icons") { req, st -> done("items" to st.owned("map_icons", req.userId)) }

    get("get_events") { req, st ->
        val deviceId = req.int("device_id")
        val events = st.owned("events", req.userId).filter { deviceId == null || it.int("device_id") == deviceId }
            .sortedByDescending { it.str("time") }
        ok(page(events, req.int("page") ?: 1, EVENTS_PAGE_SIZE))
    }

    // The nearest known place within about 1 km, else the coordinates themselves.
    get("geo_address") { req, st ->
        val lat = req.param("lat")?.toDoubleOrNull() ?: return@get fail(422, "lat is required")
        val lng = req.param("lon")?.toDoubleOrNull() ?: return@get fail(422, "lon is required")
        val nearest = st.list("places").objects().minByOrNull { distanceKm(lat, lng, it.dbl("lat"), it.dbl("lng")) }
        val address = nearest?.takeIf { distanceKm(lat, lng, it.dbl("lat"), it.dbl("lng")) <= 1.0 }?.str("name")
            ?: String.format(java.util.Locale.US, "%.5f, %.5f", lat, lng)
        ok(address)
    }
}

fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dy = (lat2 - lat1) * 111.2
    val dx = (lng2 - lng1) * 111.2 * cos(Math.toRadians((lat1 + lat2) / 2))
    return sqrt(dx * dx + dy * dy)
}
