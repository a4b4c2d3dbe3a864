/*
 * Performs one registration call per request and turns its result into a single text in result:
 * the server's message on success, or the error text. Calls run in viewModelScope, so they are
 * cancelled once the view model is cleared.
 */
package android.gpswox.com.gpswoxclientv3.registration

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.registration.data.source.RegistrationRepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class RegistrationViewModel @Inject constructor(
    private val registrationRepository: RegistrationRepository
) : ViewModel() {

    /**
     * Only this class writes it, and RegistrationActivity observes the read-only view.
     */
    private val _result = MutableLiveData<String>()
    /** The server's message on success, the error text otherwise. */
    val result: LiveData<String>
        get() = _result

    /**
     * Each call launches its own coroutine, so two quick taps send two requests, and whichever
     * ends last sets the shown text.
     */
    fun register(email: String) {
        viewModelScope.launch {
            // Any ResultWrapper case other than Success or Error leaves result unchanged;
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            when (val response = registrationRepository.register(email)) {
                is ResultWrapper.Success -> _result.value = response.value.message
                is ResultWrapper.Error -> _result.value = response.errorMessage
                else -> {}
            }
        }
    }
}
