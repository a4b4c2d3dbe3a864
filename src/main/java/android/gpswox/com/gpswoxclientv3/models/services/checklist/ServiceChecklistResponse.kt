package android.gpswox.com.gpswoxclientv3.models.services.checklist

/** Answer of `checklists/{service_id}`: the service's checklists with rows and photos. */
data class ServiceChecklistResponse(val status: Int = 0, val items: List<Data> = emptyList())
