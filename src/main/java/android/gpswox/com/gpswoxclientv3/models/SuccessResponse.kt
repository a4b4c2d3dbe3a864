/*
 * Holds one status code; it stays 0 when the answer carries none.
 */
package android.gpswox.com.gpswoxclientv3.models

data class SuccessResponse(val status: Int = 0)
