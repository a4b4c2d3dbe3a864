package android.gpswox.com.gpswoxclientv3.models.services.checklist

/** One activity of a checklist, with its photos (`image`). */
data class Row(
    val id: Int = 0,
    val activity: String? = null,
    var completed: Boolean = false,
    val image: List<RowImage> = emptyList()
)

/** A photo of a checklist row; `path` is its URL. */
data class RowImage(val id: Int = 0, val path: String? = null)
