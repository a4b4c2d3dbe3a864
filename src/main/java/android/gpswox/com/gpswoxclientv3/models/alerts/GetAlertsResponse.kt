package android.gpswox.com.gpswoxclientv3.models.alerts

/** Answer of `get_alerts`: `{"status": 1, "items": [alert, ...]}`. */
data class GetAlertsResponse(val status: Int = 0, val items: List<Alert> = emptyList())

/** One alert of the user; `active` is 1 when the alert is on. */
data class Alert(val id: Int = 0, val name: String? = null, var active: Int = 0)
