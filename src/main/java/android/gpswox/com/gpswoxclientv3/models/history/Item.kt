package android.gpswox.com.gpswoxclientv3.models.history

import com.google.gson.annotations.SerializedName

/**
 * One station of a history route: `status` picks its icon among `images` (by id), `show` is its
 * label, `rawTime` its start time, `items` its positions.
 */
data class Item(
    val status: Int = 0,
    val show: String? = null,
    @SerializedName("raw_time") val rawTime: String? = null,
    val items: List<ItemX> = emptyList(),
    val images: List<HistoryImage> = emptyList()
)

/** An icon of a history status: `value` is its URL. */
data class HistoryImage(val id: Int = 0, val value: String = "")
