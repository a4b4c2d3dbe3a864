package android.gpswox.com.gpswoxclientv3.utils.networking

object NetworkingHelper {
    fun getCorrectUrlPrefix(httpsEnabled: Boolean): String = if (httpsEnabled) "https://" else "http://"
}
