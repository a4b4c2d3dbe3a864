/*
 * Declares the network layer for registration: given an email, it suspends and returns a
 * NetworkResponse holding either a SuccessResponseMessage or an APIError body.
 */
package android.gpswox.com.gpswoxclientv3.registration.data.source.remote

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.SuccessResponseMessage

interface RegistrationNetworkDataSource {
    suspend fun register(email: String): NetworkResponse<SuccessResponseMessage, APIError>
}
