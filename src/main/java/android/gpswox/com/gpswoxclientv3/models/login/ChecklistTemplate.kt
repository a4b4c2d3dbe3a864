/*
 * The checklist template part of Permissions: view stays false unless the answer sets it.
 */
package android.gpswox.com.gpswoxclientv3.models.login

data class ChecklistTemplate(val view: Boolean = false)
