package android.gpswox.com.gpswoxclientv3.models.tasks

/**
 * A task (list item of `get_tasks`, answer of `add_task`); its fields are the `add_task` form
 * fields, times are "yyyy-MM-dd HH:mm".
 */
data class TaskData(
    val id: Int = 0,
    var device_id: Int = 0,
    var title: String? = null,
    var comment: String? = null,
    var priority: Int = 0,
    var status: Int = 0,
    var invoice_number: String? = null,
    var pickup_address: String? = null,
    var pickup_address_lat: String? = null,
    var pickup_address_lng: String? = null,
    var pickup_time_from: String? = null,
    var pickup_time_to: String? = null,
    var delivery_address: String? = null,
    var delivery_address_lat: String? = null,
    var delivery_address_lng: String? = null,
    var delivery_time_from: String? = null,
    var delivery_time_to: String? = null
)
