/*
 * Runs the registration request by delegating to LoginNetworkManager, moving the call onto an
 * injectable coroutine dispatcher that defaults to Dispatchers.IO. Passing a different dispatcher
 * changes where the call runs without changing any callers.
 */
package android.gpswox.com.gpswoxclientv3.registration.data.source.remote

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.SuccessResponseMessage
import android.gpswox.com.gpswoxclientv3.utils.networking.LoginNetworkManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegistrationNetworkDataSourceImpl(
    private val loginNetworkingManager: LoginNetworkManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : RegistrationNetworkDataSource {

    override suspend fun register(email: String): NetworkResponse<SuccessResponseMessage, APIError> {
        // withContext suspends the caller until register finishes on ioDispatcher, then hands the
        // result back on the caller's own context.
        return withContext(ioDispatcher) {
            loginNetworkingManager.register(email)
        }
    }
}
