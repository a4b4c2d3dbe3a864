package android.gpswox.com.gpswoxclientv3.models.services

/** Answer of `services/{device_id}/create_data`: the choices of the service form. */
data class ServiceCreationDataResponse(
    val status: Int = 0,
    val expiration_by: List<ServiceOption> = emptyList()
)

/** One choice of a form list: the value sent and its title. */
data class ServiceOption(val id: String = "", val title: String = "")
