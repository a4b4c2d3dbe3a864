package android.gpswox.com.gpswoxclientv3.models.login

/**
 * Answer of `login`: status 1 with the user's api hash and permissions, or status 0 with a
 * message. The app also sets -99 (no connection) and -401 (empty hash) itself.
 */
data class LoginResponse(
    var status: Int = 0,
    val user_api_hash: String = "",
    val permissions: Permissions = Permissions(),
    val message: String? = null
)
