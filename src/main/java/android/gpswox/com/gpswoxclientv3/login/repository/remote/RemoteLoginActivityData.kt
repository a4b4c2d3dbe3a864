/*
 * Connects to the server for the login screen and hands the results to LoginScreenRepository.
 * connectUser queues the login call with Retrofit's enqueue and returns at once. Its answer
 * reaches the repository later, on the main thread, as a LoginResponse: the success body, the
 * error body, or one built from the HTTP code or the failure. getRegistrationStatus works the
 * other way: it suspends and gives the raw NetworkResponse back to its caller.
 */
package android.gpswox.com.gpswoxclientv3.login.repository.remote

import android.content.Context
import android.gpswox.com.gpswoxclientv3.login.repository.LoginScreenRepository
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse
import android.gpswox.com.gpswoxclientv3.utils.networking.LoginNetworkManager
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.os.Handler
import android.os.Looper

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RemoteLoginActivityData(
    context: Context,
    private val repository: LoginScreenRepository
) {

    /** Posts the server's answer (an error body too) to the repository on the main thread; no connection gives status -99. */
    fun connectUser(username: String, password: String) {
        NetworkingManager().loginUser(username, password).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                // Each fallback is tried in order. The parsed success body comes first. Next is
                // the error body parsed as a LoginResponse, so the server's own status and message
                // reach the screen. Last is a response built from the HTTP code and message; for
                // example, a 500 with an empty error body gives status 500.
                val loginResponse = response.body()
                    ?: Gson().fromJson(response.errorBody()?.string(), LoginResponse::class.java)
                    ?: LoginResponse(status = response.code(), message = response.message())
                // Posted rather than called directly, so the repository is updated on the main
                // thread whatever thread runs the callback.
                onMainThread { repository.setUserLoginResponseData(loginResponse) }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                onMainThread { repository.setUserLoginResponseData(LoginResponse(status = -99, message = t.message)) }
            }
        })
    }

    private fun onMainThread(action: () -> Unit) {
        // Queues the action on the main looper, so it runs after the current main-thread work even
        // when this is already called on the main thread.
        Handler(Looper.getMainLooper()).post(action)
    }

    /**
     * Unlike connectUser, this suspends and returns its result instead of pushing it into the
     * repository.
     */
    suspend fun getRegistrationStatus(): NetworkResponse<SuccessResponse, APIError> =
        LoginNetworkManager().registrationStatus()
}
