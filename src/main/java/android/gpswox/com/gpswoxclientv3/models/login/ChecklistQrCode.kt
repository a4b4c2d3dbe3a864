/*
 * The checklist QR code part of Permissions: view tells whether the user may see it.
 */
package android.gpswox.com.gpswoxclientv3.models.login

data class ChecklistQrCode(val view: Boolean? = null)
