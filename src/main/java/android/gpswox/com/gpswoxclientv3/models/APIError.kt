package android.gpswox.com.gpswoxclientv3.models

/** Error body of a failed call (the server answers `{"status": 0, "message": "..."}`). */
data class APIError(val status: Int = 0, val message: String? = null)
