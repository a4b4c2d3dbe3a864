// Stand-in for the GPS tracking server: the user's alerts and the data of the add-alert form.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

fun Routes.alertsEndpoints() {
    get("get_alerts") { req, st -> done("items" to st.owned("alerts", req.userId)) }

    get("destroy_alert") { req, st ->
        val alert = st.ownedById("alerts", req.userId, req.int("alert_id")) ?: return@get fail(404, "No such alert")
        st.remove("alerts", alert)
        done()
    }

    get("change_active_alert") { req, st ->
        val alert = st.ownedById("alerts", req.userId, req.int("id")) ?: return@get fail(404, "No such alert")
        alert.addProperty("active", if (req.int("active") == 1) 1 else 0)
        done()
    }

    // Geofence choices of the "multiselect" attributes are the user's geofences.
    get("add_alert_data") { req, st ->
        val geofences = st.owned("geofences", req.userId)
        val types = st.list("alert_types").objects().map { type ->
            type.deepCopy().apply {
                get("attributes")?.takeIf { it.isJsonArray }?.asJsonArray?.objects()?.filter { it.str("type") == "multiselect" }?.forEach {
                    it.add("options", gson.toJsonTree(geofences.map { g -> mapOf("id" to g.int("id"), "title" to g.str("name")) }))
                }
            }
        }
        done(
            "devices" to st.owned("devices", req.userId).map { mapOf("id" to it.int("id"), "title" to it.str("name")) },
            "types" to types,
            "geofences" to geofences.map { mapOf("id" to it.int("id"), "value" to it.str("polygon_color"), "title" to it.str("name")) }
        )
    }

    // The JSON body: name, devices, type, the type's value (under the type's name), geofences, zone, zones, notifications.
    post("add_alert") { req, st ->
        val body = req.body ?: return@post fail(422, "The alert is missing")
        val name = body.str("name")?.trim()
        val devices = body.getAsJsonArray("devices")?.map { it.asInt } ?: emptyList()
        val type = st.list("alert_types").objects().firstOrNull { it.str("type") == body.str("type") }
        when {
            name.isNullOrEmpty() -> return@post fail(422, "The name is required")
            devices.isEmpty() -> return@post fail(422, "Choose at least one device")
            devices.any { st.ownedById("devices", req.userId, it) == null } -> return@post fail(422, "Unknown device")
            type == null -> return@post fail(422, "Choose the alert type")
        }
        val alert = JsonObject().apply {
            addProperty("user_id", req.userId)
            addProperty("name", name)
            addProperty("active", 1)
            addProperty("type", type!!.str("type"))
            add("devices", ints(devices))
            body.get(type.str("type"))?.let { add(type.str("type"), it) }
            add("geofences", body.get("geofences") ?: JsonArray())
            add("zone", body.get("zone"))
            add("zones", body.get("zones") ?: JsonArray())
            add("notifications", body.get("notifications") ?: JsonObject())
        }
        done("id" to st.add("alerts", alert).int("id"))
    }
}
