package android.gpswox.com.gpswoxclientv3.models.services.checklist

/** Answer of `checklist_row/{row_id}/file`: the stored photo. */
data class UploadPhotoResponse(val status: Int = 0, val image: RowImage? = null)
