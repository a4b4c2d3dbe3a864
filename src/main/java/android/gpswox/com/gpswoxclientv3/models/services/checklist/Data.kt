package android.gpswox.com.gpswoxclientv3.models.services.checklist

import com.google.gson.annotations.SerializedName

/** A checklist of a service; `completedAt` is set once every row is done. */
data class Data(
    val id: Int = 0,
    val name: String? = null,
    val type: Int? = null,
    @SerializedName("completed_at") val completedAt: String? = null,
    val rows: List<Row> = emptyList()
)
