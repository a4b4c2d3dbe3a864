/*
 * Checks how the Retrofit service from NetworkingManager.createRetrofit wraps answers in
 * NetworkResponse, and how DefaultAlertsRepository turns them into ResultWrapper. A 404 with an
 * error body becomes ApiError, carrying the parsed APIError and the code. The repository passes
 * its message on as Error, and a good alert list becomes Success. A base URL with nothing
 * listening yields NetworkError.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.DefaultAlertsRepository
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import kotlinx.coroutines.runBlocking
import net.alexandroid.shpref.ShPref
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkResponseAdapterFactoryTest {

    @get:Rule
    val rule = StandInServerRule()

    @Test
    fun mapsAnswersErrorBodiesAndFailures() = runBlocking {
        rule.signIn()
        val manager = NetworkingManager.createRetrofit()
        assertEquals(NetworkResponse.ApiError(APIError(0, "No such alert"), 404), manager.deleteAlertNew(99))
        val repository = DefaultAlertsRepository(manager, AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).alertsDao())
        assertEquals(ResultWrapper.Error("No such alert"), repository.deleteAlert(99))
        assertEquals(3, (repository.refreshAlerts() as ResultWrapper.Success).value.size)

        // Port 1 on the loopback address refuses the connection. A new Retrofit is built after the
        // change, so the new URL is used.
        ShPref.put("base_app_url", "http://127.0.0.1:1/api/")
        assertTrue(NetworkingManager.createRetrofit().getAlertList() is NetworkResponse.NetworkError)
    }
}
