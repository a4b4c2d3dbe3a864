// Stand-in for the GPS tracking server: route history of a device and the user's setup.
package standin.server

import com.google.gson.JsonObject

const val STATUS_DRIVE = 1
const val STATUS_STOP = 2

fun Routes.historySetupEndpoints() {
    // The device's positions between from and to, split into drive and stop stations.
    get("get_history") { req, st ->
        val device = st.ownedById("devices", req.userId, req.int("device_id")) ?: return@get fail(404, "No such device")
        val from = "${req.param("from_date")} ${req.param("from_time") ?: "00:00"}:00"
        val to = "${req.param("to_date")} ${req.param("to_time") ?: "23:59"}:59"
        val positions = device.arr("positions").objects().filter { it.str("time")!! in from..to }
        val stations = mutableListOf<MutableList<JsonObject>>()
        for (p in positions) {
            val moving = p.int("speed") > 0
            if (stations.isEmpty() || (stations.last().first().int("speed") > 0) != moving) stations.add(mutableListOf())
            stations.last().add(p)
        }
        val images = listOf(
            mapOf("id" to STATUS_DRIVE, "value" to "${StandInServer.BASE_URL}images/route_drive.png"),
            mapOf("id" to STATUS_STOP, "value" to "${StandInServer.BASE_URL}images/route_stop.png")
        )
        done("items" to stations.map { points ->
            val status = if (points.first().int("speed") > 0) STATUS_DRIVE else STATUS_STOP
            val start = points.first().str("time")!!
            mapOf("status" to status, "raw_time" to start,
                "show" to "${if (status == STATUS_DRIVE) "Drive" else "Stop"} ${start.substring(11, 16)}-${points.last().str("time")!!.substring(11, 16)}",
                "items" to points, "images" to images)
        })
    }

    get("edit_setup_data") { req, st ->
        done(
            "item" to req.user!!.getAsJsonObject("setup"),
            "timezones" to st.list("timezones"),
            "week_start_days" to st.list("week_start_days"),
            "units_of_distance" to st.list("units_of_distance"),
            "units_of_capacity" to st.list("units_of_capacity"),
            "units_of_altitude" to st.list("units_of_altitude"),
            "dst_data" to mapOf("dst_types" to st.list("dst_types"))
        )
    }

    // Each field must be one of the offered choices; the saved setup is then what edit_setup_data shows.
    post("edit_setup") { req, st ->
        val setup = req.user!!.getAsJsonObject("setup")
        val choices = mapOf("timezone_id" to "timezones", "week_start_day" to "week_start_days", "unit_of_distance" to "units_of_distance",
            "unit_of_capacity" to "units_of_capacity", "unit_of_altitude" to "units_of_altitude")
        for ((field, list) in choices) {
            val value = req.param(field) ?: continue
            if (st.list(list).objects().none { it.str("id") == value }) return@post fail(422, "Unknown $field: $value")
        }
        // A DST type is stored with the fields it needs, each of which must be filled in.
        val dstType = req.param("dst_type")?.takeIf { it.isNotEmpty() }?.let { id ->
            st.list("dst_types").objects().firstOrNull { it.str("id") == id } ?: return@post fail(422, "Unknown dst_type: $id")
        }
        val dstFields = dstType?.arr("fields")?.objects().orEmpty()
        dstFields.firstOrNull { req.param(it.str("name")!!).isNullOrBlank() }?.let { return@post fail(422, "Missing ${it.str("title")}") }
        for ((field, _) in choices) req.param(field)?.let {
            if (field == "timezone_id" || field == "week_start_day") setup.addProperty(field, it.toInt()) else setup.addProperty(field, it)
        }
        dstType?.let {
            setup.addProperty("dst_type", it.str("id"))
            setup.add("dst", jsonOf(*dstFields.map { f -> f.str("name")!! to req.param(f.str("name")!!) }.toTypedArray()))
        }
        done()
    }
}
