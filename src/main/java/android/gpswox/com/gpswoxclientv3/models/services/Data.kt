package android.gpswox.com.gpswoxclientv3.models.services

import com.google.gson.annotations.SerializedName

/**
 * A service of a device: `expirationBy` is "days" / "odometer" / "engine_hours", `interval` and
 * `lastService` are counted in that unit, `expiresDate` says when it falls due.
 */
data class Data(
    val id: Int = 0,
    @SerializedName("device_id") val deviceId: Int = 0,
    val name: String? = null,
    @SerializedName("expiration_by") val expirationBy: String? = null,
    val interval: String? = null,
    @SerializedName("last_service") val lastService: String? = null,
    @SerializedName("expires_date") val expiresDate: String? = null
)
