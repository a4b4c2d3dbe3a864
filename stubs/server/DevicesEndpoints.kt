// Stand-in for the GPS tracking server: device add/edit, device services, checklists and templates.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

/** When a service falls due: a date for "days", else the counter value with its unit. */
fun serviceExpiry(expirationBy: String?, interval: String?, lastService: String?): String {
    val step = interval?.toLongOrNull() ?: 0
    return when (expirationBy) {
        "days" -> {
            val calendar = Calendar.getInstance()
            calendar.time = lastService?.let { runCatching { dayFormat.parse(it) }.getOrNull() } ?: calendar.time
            calendar.add(Calendar.DAY_OF_YEAR, step.toInt())
            dayFormat.format(calendar.time)
        }
        "engine_hours" -> "${(lastService?.toLongOrNull() ?: 0) + step} h"
        else -> "${(lastService?.toLongOrNull() ?: 0) + step} km"
    }
}

private fun ServerState.userService(userId: Int, id: Int?): JsonObject? =
    list("device_services").objects().firstOrNull { it.int("id") == id && ownedById("devices", userId, it.int("device_id")) != null }

private fun ServerState.userChecklists(userId: Int): List<JsonObject> =
    list("checklists").objects().filter { userService(userId, it.int("service_id")) != null }

private fun ServerState.checklistRows(userId: Int): List<Pair<JsonObject, JsonObject>> =
    userChecklists(userId).flatMap { c -> c.arr("rows").objects().map { c to it } }

private fun ServerState.nextNestedId(name: String, key: String): Int =
    (list(name).objects().flatMap { it.arr(key).objects() }.maxOfOrNull { it.int("id") } ?: 0) + 1

private fun ServerState.nextImageId(): Int =
    (list("checklists").objects().flatMap { c -> c.arr("rows").objects().flatMap { it.arr("image").objects() } }
        .maxOfOrNull { it.int("id") } ?: 0) + 1

/** Fills a service from request parameters and recomputes when it falls due. */
private fun fillService(service: JsonObject, req: Request): Answer? {
    for (key in listOf("name", "expiration_by", "interval", "last_service")) req.param(key)?.let { service.addProperty(key, it) }
    if (service.str("name").isNullOrBlank()) return fail(422, "The name is required")
    if (service.str("expiration_by") !in listOf("days", "odometer", "engine_hours")) return fail(422, "Choose what the service expires by")
    service.addProperty("expires_date", serviceExpiry(service.str("expiration_by"), service.str("interval"), service.str("last_service")))
    return null
}

private fun JsonObject.fillDevice(req: Request) {
    for (key in listOf("name", "imei", "expiration_date")) req.param(key)?.let { addProperty(key, it) }
    req.int("icon_id")?.let { addProperty("icon_id", it) }
    val colors = listOf("moving", "stopped", "offline", "engine").mapNotNull { state -> req.param("icon_colors[$state]")?.let { state to it } }
    if (colors.isNotEmpty()) add("icon_colors", jsonOf(*colors.toTypedArray()))
}

fun Routes.devicesEndpoints() {
    // Icons of the device icon picker, grouped by kind.
    get("get_map_icons") { _, st ->
        val rotating = st.list("device_icons").objects().filter { it.str("type") == "rotating" }.map { mapOf("id" to it.int("id"), "path" to StandInServer.BASE_URL + it.str("path")) }
        done("device_icons_grouped" to mapOf("rotating" to rotating))
    }

    post("edit_device") { req, st ->
        val device = st.ownedById("devices", req.userId, req.int("device_id")) ?: return@post fail(404, "No such device")
        device.fillDevice(req)
        done()
    }

    post("add_device") { req, st ->
        if (req.param("name").isNullOrBlank() || req.param("imei").isNullOrBlank()) return@post fail(422, "Name and IMEI are required")
        val device = jsonOf("user_id" to req.userId, "group_id" to 0, "lat" to 0.0, "lng" to 0.0, "speed" to 0, "online" to "offline",
            "icon_color" to "red", "icon_id" to 0, "tail" to emptyList<Any>(), "device_data" to mapOf("active" to 1),
            "sensors" to emptyList<Any>(), "commands" to listOf("custom"))
        device.fillDevice(req)
        st.add("devices", device)
        done()
    }

    get("services/{device_id}") { req, st ->
        st.ownedById("devices", req.userId, req.int("device_id")) ?: return@get fail(404, "No such device")
        done("items" to st.list("device_services").objects().filter { it.int("device_id") == req.int("device_id") })
    }

    get("services/{device_id}/create_data") { req, st ->
        st.ownedById("devices", req.userId, req.int("device_id")) ?: return@get fail(404, "No such device")
        done("expiration_by" to st.list("service_expiration_by"))
    }

    post("services/{device_id}") { req, st ->
        st.ownedById("devices", req.userId, req.int("device_id")) ?: return@post fail(404, "No such device")
        val service = jsonOf("device_id" to req.int("device_id"))
        fillService(service, req)?.let { return@post it }
        done("id" to st.add("device_services", service).int("id"))
    }

    patch("service/{service_id}") { req, st ->
        val service = st.userService(req.userId, req.int("service_id")) ?: return@patch fail(404, "No such service")
        fillService(service, req)?.let { return@patch it }
        done()
    }

    delete("service/{service_id}") { req, st ->
        val service = st.userService(req.userId, req.int("service_id")) ?: return@delete fail(404, "No such service")
        st.remove("device_services", service)
        st.list("checklists").objects().filter { it.int("service_id") == service.int("id") }.forEach { st.remove("checklists", it) }
        done()
    }

    get("checklists/templates") { req, st -> done("items" to st.owned("checklist_templates", req.userId)) }

    post("checklists/templates") { req, st ->
        val name = req.param("name")?.takeIf { it.isNotBlank() } ?: return@post fail(422, "The name is required")
        var rowId = st.nextNestedId("checklist_templates", "rows")
        val rows = req.list("rows[new][]").filter { it.isNotBlank() }.map { jsonOf("id" to rowId++, "activity" to it) }
        st.add("checklist_templates", jsonOf("user_id" to req.userId, "name" to name, "type" to (req.int("type") ?: 1), "rows" to rows))
        done()
    }

    // Keeps the rows named `rows[<id>]` (with their new text), drops the others, adds `rows[new][]`.
    patch("checklists/templates/{template_id}") { req, st ->
        val template = st.ownedById("checklist_templates", req.userId, req.int("template_id")) ?: return@patch fail(404, "No such template")
        req.param("name")?.let { template.addProperty("name", it) }
        req.int("type")?.let { template.addProperty("type", it) }
        var rowId = st.nextNestedId("checklist_templates", "rows")
        val kept = template.arr("rows").objects().mapNotNull { row -> req.param("rows[${row.int("id")}]")?.let { row.apply { addProperty("activity", it) } } }
        val added = req.list("rows[new][]").filter { it.isNotBlank() }.map { jsonOf("id" to rowId++, "activity" to it) }
        template.add("rows", JsonArray().apply { (kept + added).forEach { add(it) } })
        done()
    }

    delete("checklists/templates") { req, st ->
        val template = st.ownedById("checklist_templates", req.userId, req.int("id")) ?: return@delete fail(404, "No such template")
        st.remove("checklist_templates", template)
        done()
    }

    get("checklists/{service_id}") { req, st ->
        st.userService(req.userId, req.int("service_id")) ?: return@get fail(404, "No such service")
        done("items" to st.list("checklists").objects().filter { it.int("service_id") == req.int("service_id") })
    }

    post("checklists/{service_id}") { req, st ->
        st.userService(req.userId, req.int("service_id")) ?: return@post fail(404, "No such service")
        val template = st.ownedById("checklist_templates", req.userId, req.int("template_id")) ?: return@post fail(404, "No such template")
        var rowId = st.nextNestedId("checklists", "rows")
        val rows = template.arr("rows").objects().map { jsonOf("id" to rowId++, "activity" to it.str("activity"), "completed" to false, "image" to emptyList<Any>()) }
        st.add("checklists", jsonOf("service_id" to req.int("service_id"), "name" to template.str("name"), "type" to template.int("type"),
            "completed_at" to null, "rows" to rows))
        done()
    }

    delete("checklists") { req, st ->
        val checklist = st.userChecklists(req.userId).firstOrNull { it.int("id") == req.int("id") } ?: return@delete fail(404, "No such checklist")
        st.remove("checklists", checklist)
        done()
    }

    // A row is completed only once it has a photo; the checklist is completed when all its rows are.
    patch("checklist_row/{row_id}/status") { req, st ->
        val (checklist, row) = st.checklistRows(req.userId).firstOrNull { it.second.int("id") == req.int("row_id") } ?: return@patch fail(404, "No such row")
        val completed = req.int("completed") == 1
        if (completed && row.arr("image").size() == 0) return@patch fail(422, "Upload a photo first")
        row.addProperty("completed", completed)
        val allDone = checklist.arr("rows").objects().all { it.get("completed").asBoolean }
        checklist.addProperty("completed_at", if (allDone) timeFormat.format(System.currentTimeMillis()) else null)
        done()
    }

    post("checklist_row/{row_id}/file") { req, st ->
        val (_, row) = st.checklistRows(req.userId).firstOrNull { it.second.int("id") == req.int("row_id") } ?: return@post fail(404, "No such row")
        if (req.param("file").isNullOrEmpty()) return@post fail(422, "The photo is empty")
        val id = st.nextImageId()
        val image = jsonOf("id" to id, "path" to "${StandInServer.BASE_URL}checklist_images/$id.jpg")
        row.arr("image").add(image)
        st.list("checklist_photos").add(jsonOf("id" to id, "data" to req.param("file")))
        done("image" to image)
    }

    delete("checklist_row/{image_id}/image") { req, st ->
        val row = st.checklistRows(req.userId).map { it.second }.firstOrNull { r -> r.arr("image").objects().any { it.int("id") == req.int("image_id") } }
            ?: return@delete fail(404, "No such photo")
        row.arr("image").remove(row.arr("image").objects().first { it.int("id") == req.int("image_id") })
        done()
    }
}
