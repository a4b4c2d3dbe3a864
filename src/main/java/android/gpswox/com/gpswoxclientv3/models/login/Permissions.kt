package android.gpswox.com.gpswoxclientv3.models.login

import com.google.gson.annotations.SerializedName

/** What the user may see and change; the app keeps each part as JSON in ShPref. */
data class Permissions(
    val devices: Permission = Permission(),
    @SerializedName("device.imei") val deviceimei: Permission = Permission(),
    @SerializedName("device.expiration_date") val deviceexpirationDate: Permission = Permission(),
    @SerializedName("checklist_template") val checklistTemplate: ChecklistTemplate = ChecklistTemplate(),
    @SerializedName("checklist_qr_code") val checklistQrCode: ChecklistQrCode = ChecklistQrCode()
)

/** One permission: may the user see it, may the user change it. */
data class Permission(val view: Boolean = false, val edit: Boolean = false)
