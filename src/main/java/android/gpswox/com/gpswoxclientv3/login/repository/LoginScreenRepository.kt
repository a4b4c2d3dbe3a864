/*
 * Serves the login screen. Languages, server lists and the app flavor come from
 * LocalLoginActivityData. Login and the registration-status request go to RemoteLoginActivityData,
 * which is given this repository at construction. Login results are published through
 * userLoginResponse by calls to setUserLoginResponseData.
 */
package android.gpswox.com.gpswoxclientv3.login.repository

import android.app.Application
import android.gpswox.com.gpswoxclientv3.login.repository.local.LocalLoginActivityData
import android.gpswox.com.gpswoxclientv3.login.repository.remote.RemoteLoginActivityData
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse

import androidx.lifecycle.MutableLiveData

class LoginScreenRepository(
    val app: Application
) {
    companion object {
        /**
         * Shared by all instances: each new repository replaces both objects, and reading them
         * before any repository is constructed throws UninitializedPropertyAccessException.
         */
        lateinit var localLoginActivityData: LocalLoginActivityData
        lateinit var remoteLoginActivityData: RemoteLoginActivityData
    }

    /**
     * Writable from outside only through setUserLoginResponseData.
     */
    var userLoginResponse: MutableLiveData<LoginResponse> = MutableLiveData()
        private set

    init {
        localLoginActivityData = LocalLoginActivityData(app.baseContext)
        remoteLoginActivityData = RemoteLoginActivityData(app.baseContext, this)
    }
    fun setUserLoginResponseData(user: LoginResponse){
        // LiveData.setValue must run on the main thread.
        userLoginResponse.value = user
    }

    fun getLanguagesList(): List<AppLanguage> = localLoginActivityData.getLanguagesList()
    fun getDisplayedServerList(): List<String> = localLoginActivityData.getShowingServerList()
    fun getActualServerList(): List<String> = localLoginActivityData.getActualServerList()
    fun getAppFlavor(): String = localLoginActivityData.getAppFlavor()

    fun connectUser(username: String, password: String){
        remoteLoginActivityData.connectUser(username, password)
    }

    /**
     * Maps the network result: Success carries body.status, while API, network and unknown errors
     * all collapse into the same error message, so callers cannot tell them apart.
     */
    suspend fun registrationStatus(): ResultWrapper<Int> {
        return when(val response = remoteLoginActivityData.getRegistrationStatus()){
            is NetworkResponse.Success -> {
                ResultWrapper.Success(value = response.body.status)
            }
            is NetworkResponse.ApiError -> {
                ResultWrapper.Error("Cannot create a new user")
            }
            is NetworkResponse.NetworkError -> ResultWrapper.Error("Cannot create a new user")
            is NetworkResponse.UnknownError -> ResultWrapper.Error("Cannot create a new user")
        }
    }
}
