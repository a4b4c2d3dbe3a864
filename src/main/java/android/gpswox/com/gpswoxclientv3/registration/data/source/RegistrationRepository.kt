/*
 * Declares registration by email as a suspending call whose outcome comes back wrapped in
 * ResultWrapper around a SuccessResponseMessage.
 */
package android.gpswox.com.gpswoxclientv3.registration.data.source

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.models.SuccessResponseMessage

interface RegistrationRepository {
    suspend fun register(email: String): ResultWrapper<SuccessResponseMessage>
}
