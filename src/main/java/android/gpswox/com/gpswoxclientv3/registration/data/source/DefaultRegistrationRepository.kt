/*
 * Turns the data source's NetworkResponse for an email registration into the app's ResultWrapper.
 * A success passes its body through unchanged, and each failure kind becomes an Error whose text
 * is prefixed with that kind, such as "Network error: …". Callers therefore handle a single
 * success type and a single string error rather than the network layer's separate cases.
 */
package android.gpswox.com.gpswoxclientv3.registration.data.source

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.SuccessResponseMessage
import android.gpswox.com.gpswoxclientv3.registration.data.source.remote.RegistrationNetworkDataSource

import javax.inject.Inject

class DefaultRegistrationRepository @Inject constructor(
    private val registrationNetworkDataSource: RegistrationNetworkDataSource
) : RegistrationRepository {
    override suspend fun register(email: String): ResultWrapper<SuccessResponseMessage> {
        // The when is used as an expression without an else branch, so it compiles only if these
        // four cases cover every NetworkResponse.
        return when (val response = registrationNetworkDataSource.register(email)) {
            is NetworkResponse.Success -> {
                ResultWrapper.Success(response.body)
            }
            is NetworkResponse.ApiError -> {
                ResultWrapper.Error("API error: ${response.body}")
            }
            is NetworkResponse.NetworkError -> {
                ResultWrapper.Error("Network error: ${response.error}")
            }
            is NetworkResponse.UnknownError -> {
                ResultWrapper.Error("Unknown network error: ${response.error}")
            }
        }
    }
}
