// Stand-in for the GPS tracking server: GPRS and SMS commands and tasks.
package standin.server

const val TASKS_PAGE_SIZE = 10

fun Routes.toolsEndpoints() {
    get("send_command_data") { req, st ->
        done("devices_gprs" to st.owned("devices", req.userId).map { mapOf("id" to it.int("id"), "value" to it.str("name")) })
    }

    get("get_device_commands") { req, st ->
        val device = st.ownedById("devices", req.userId, req.int("device_id")) ?: return@get fail(404, "No such device")
        val types = device.arr("commands").map { it.asString }
        ok(st.list("device_commands").objects().filter { it.str("type") in types })
    }

    // The command must be one the device takes; it is kept with its parameters as sent.
    post("send_gprs_command") { req, st ->
        val device = st.ownedById("devices", req.userId, req.int("device_id")) ?: return@post fail(404, "No such device")
        val type = req.param("type")
        if (device.arr("commands").none { it.asString == type }) return@post fail(422, "The device does not take command $type")
        val parameters = req.form.filterKeys { it != "device_id" && it != "type" }.mapValues { it.value.first() }
        st.add("sent_commands", jsonOf("device_id" to device.int("id"), "type" to type, "parameters" to parameters))
        done("message" to "Command sent")
    }

    get("get_user_sms_templates") { req, st -> ok(page(st.owned("sms_templates", req.userId), req.int("page") ?: 1, 50)) }

    post("send_sms_command") { req, st ->
        val message = req.param("message")?.takeIf { it.isNotBlank() } ?: return@post fail(422, "The message is empty")
        val devices = req.list("devices[]").mapNotNull { it.toIntOrNull() }
        if (devices.isEmpty()) return@post fail(422, "Choose at least one device")
        if (devices.any { st.ownedById("devices", req.userId, it) == null }) return@post fail(422, "Unknown device")
        st.add("sent_sms", jsonOf("message" to message, "devices" to devices))
        done()
    }

    // Newest first. Filters: `title` and `invoice_number` match when contained (case ignored).
    get("get_tasks") { req, st ->
        val title = req.param("title").orEmpty()
        val invoice = req.param("invoice_number").orEmpty()
        val tasks = st.owned("tasks", req.userId).filter {
            it.str("title").orEmpty().contains(title, ignoreCase = true) && it.str("invoice_number").orEmpty().contains(invoice, ignoreCase = true)
        }
        ok(page(tasks.sortedByDescending { it.int("id") }, req.int("page") ?: 1, TASKS_PAGE_SIZE))
    }

    get("get_tasks_statuses") { _, st -> done("items" to st.list("task_statuses")) }

    get("get_tasks_priorities") { _, st -> done("items" to st.list("task_priorities")) }

    post("add_task") { req, st ->
        val fields = listOf("title", "comment", "invoice_number", "pickup_address", "pickup_address_lat", "pickup_address_lng",
            "pickup_time_from", "pickup_time_to", "delivery_address", "delivery_address_lat", "delivery_address_lng",
            "delivery_time_from", "delivery_time_to")
        if (req.param("title").isNullOrBlank()) return@post fail(422, "The title is required")
        if (st.ownedById("devices", req.userId, req.int("device_id")) == null) return@post fail(422, "Choose a device")
        if (st.byId("task_priorities", req.int("priority")) == null) return@post fail(422, "Choose a priority")
        if (req.param("pickup_address").isNullOrBlank() || req.param("delivery_address").isNullOrBlank())
            return@post fail(422, "Pickup and delivery addresses are required")
        val task = jsonOf("user_id" to req.userId, "device_id" to req.int("device_id"), "priority" to req.int("priority"), "status" to 1)
        fields.forEach { task.addProperty(it, req.param(it) ?: "") }
        ok(st.add("tasks", task))
    }
}
