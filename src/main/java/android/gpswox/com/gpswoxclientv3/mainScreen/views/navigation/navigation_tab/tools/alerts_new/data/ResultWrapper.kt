package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data

/**
 * What a repository hands to its callers: a value, an error message, or a load still running.
 */
sealed class ResultWrapper<out T> {
    data class Success<out T>(val value: T) : ResultWrapper<T>() {
        val data: T get() = value
    }

    data class Error(val errorMessage: String) : ResultWrapper<Nothing>()

    object Loading : ResultWrapper<Nothing>()
}
