/*
 * Backs the login screen. It keeps the typed email and password as LiveData, forwards login and
 * list lookups to LoginScreenRepository, and exposes the repository's login response. A login goes
 * from connectUser to the repository, and its answer comes back through userInfo rather than as a
 * return value. registrationStatus runs in viewModelScope, so its request is cancelled if the view
 * model is cleared first.
 */
package android.gpswox.com.gpswoxclientv3.login.viewModels

import android.app.Application
import android.gpswox.com.gpswoxclientv3.login.repository.LoginScreenRepository
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.gpswox.com.gpswoxclientv3.models.login.LoginResponse

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built with the application rather than an activity, matching the view model's own lifetime.
     */
    private val repository = LoginScreenRepository(application)

    private val userEmail = MutableLiveData<String>()
    private val userPassword = MutableLiveData<String>()

    val appFlavor: String = repository.getAppFlavor()
    /** Read anew each time: the view model outlives the screen's recreate after a language change. */
    val simpleCountryList: List<AppLanguage>
        get() = repository.getLanguagesList()
    /**
     * The repository's own LiveData instance, so observers see each response that connectUser
     * leads to.
     */
    val userInfo: LiveData<LoginResponse> = repository.userLoginResponse

    /** Asked on first read, i.e. once the screen has set the server: true when the server answers 1. */
    val registrationStatus: LiveData<Boolean> by lazy {
        val status = MutableLiveData<Boolean>()
        viewModelScope.launch {
            val result = repository.registrationStatus()
            // Any other result gives false; for example, a Success of 0 and a network error both
            // read as false.
            status.value = result is ResultWrapper.Success && result.value == 1
        }
        status
    }

    fun connectUser(email: String, password: String) {
        repository.connectUser(email, password)
    }

    fun setUserEmail(email: String) {
        userEmail.value = email
    }

    fun setUserPassword(password: String) {
        userPassword.value = password
    }

    fun getUserEmail(): LiveData<String> = userEmail

    fun getUserPassword(): LiveData<String> = userPassword

    fun getDisplayedServerList(): List<String> = repository.getDisplayedServerList()

    fun getActualServerList(): List<String> = repository.getActualServerList()
}
