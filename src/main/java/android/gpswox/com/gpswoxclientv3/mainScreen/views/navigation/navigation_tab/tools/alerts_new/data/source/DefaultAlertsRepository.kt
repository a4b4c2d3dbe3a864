/*
 * Implements AlertsRepository over NetworkingManager and the alerts DAO. Each suspend call
 * switches to ioDispatcher, makes its server call, and turns the NetworkResponse into a
 * ResultWrapper with toResult. A refresh rewrites the whole alerts table from the server's items.
 * A failed delete or status change leaves the cache as it was.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AddAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertsDao
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * Server calls through NetworkingManager; the alert list is cached in the database, and each
 * successful delete or status change is applied to the cache too.
 */
class DefaultAlertsRepository(
    private val networkingManager: NetworkingManager,
    private val alertsDao: AlertsDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AlertsRepository {

    override fun observeAlerts(): LiveData<List<AlertCacheEntity>> = alertsDao.observeAlerts()

    /**
     * The blocking DAO writes run inside this ioDispatcher context together with the network call.
     */
    override suspend fun refreshAlerts(): ResultWrapper<List<AlertCacheEntity>> = withContext(ioDispatcher) {
        when (val result = networkingManager.getAlertList().toResult()) {
            is ResultWrapper.Success -> {
                // A null name becomes an empty string, and only an active value of 1 counts as
                // active; an item with 0 or any other value is cached as inactive.
                val alerts = result.value.items.map { AlertCacheEntity(it.id, it.name ?: "", it.active == 1) }
                // The delete and the insert run in one transaction, so alerts the server no longer
                // returns are dropped from the cache.
                alertsDao.replaceAll(alerts)
                // Returns the list just written, not a fresh read from the database.
                ResultWrapper.Success(alerts)
            }
            is ResultWrapper.Error -> result
            is ResultWrapper.Loading -> result
        }
    }

    override suspend fun deleteAlert(alertId: Int): ResultWrapper<SuccessResponse> = withContext(ioDispatcher) {
        networkingManager.deleteAlertNew(alertId).toResult().also {
            if (it is ResultWrapper.Success) alertsDao.deleteById(alertId)
        }
    }

    override suspend fun changeAlertActive(alertId: Int, active: Boolean): ResultWrapper<SuccessResponse> =
        withContext(ioDispatcher) {
            // The server takes the flag as 1 or 0, while the cache stores the Boolean.
            networkingManager.changeAlertStatusNew(alertId, if (active) 1 else 0).toResult().also {
                if (it is ResultWrapper.Success) alertsDao.updateActive(alertId, active)
            }
        }

    override suspend fun getAddAlertData(): ResultWrapper<AddAlertDataNetworkResponse> = withContext(ioDispatcher) {
        networkingManager.addAlertData().toResult()
    }

    override suspend fun addAlertAsField(requestBody: RequestBody): ResultWrapper<SuccessResponse> =
        withContext(ioDispatcher) {
            networkingManager.addAlertAsField(requestBody).toResult()
        }

    /**
     * An ApiError carries the server's message, or "API error: 404" for a 404 whose body has no
     * message. Network and unknown failures put the throwable's text after their prefix;
     * UnknownError(null) gives "Unknown network error: null".
     */
    private fun <T : Any> NetworkResponse<T, APIError>.toResult(): ResultWrapper<T> = when (this) {
        is NetworkResponse.Success -> ResultWrapper.Success(body)
        is NetworkResponse.ApiError -> ResultWrapper.Error(body.message ?: "API error: $code")
        is NetworkResponse.NetworkError -> ResultWrapper.Error("Network error: $error")
        is NetworkResponse.UnknownError -> ResultWrapper.Error("Unknown network error: $error")
    }
}
