/*
 * A checklist template as `checklists/templates` lists it; its rows arrive under the JSON key
 * "rows".
 */
package android.gpswox.com.gpswoxclientv3.models.services.checklist

import com.google.gson.annotations.SerializedName

/** A checklist template with its rows. */
data class TemplateData(
    val id: Int = 0,
    val name: String? = null,
    val type: Int? = null,
    @SerializedName("rows") val templateData: List<TemplateRow> = emptyList()
)

/**
 * Unlike Row, a template row has no completion flag or photos.
 */
data class TemplateRow(val id: Int = 0, val activity: String? = null)
