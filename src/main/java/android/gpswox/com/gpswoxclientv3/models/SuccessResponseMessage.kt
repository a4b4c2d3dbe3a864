/*
 * A status code and an optional message, defaulting to 0 and null.
 */
package android.gpswox.com.gpswoxclientv3.models

data class SuccessResponseMessage(val status: Int = 0, val message: String? = null)
