package android.gpswox.com.gpswoxclientv3.models.services.checklist

/** Answer of `checklists/templates`. */
data class ChecklistTemplatesResponse(val status: Int = 0, val items: List<TemplateData> = emptyList())
