package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AddAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import androidx.lifecycle.LiveData
import okhttp3.RequestBody

/**
 * The alerts of the user: a cached list that the server calls keep up to date, and the data and
 * call that add an alert. Callers get a ResultWrapper and never see the raw NetworkResponse.
 */
interface AlertsRepository {
    fun observeAlerts(): LiveData<List<AlertCacheEntity>>

    /** Loads `get_alerts` into the cache. */
    suspend fun refreshAlerts(): ResultWrapper<List<AlertCacheEntity>>

    suspend fun deleteAlert(alertId: Int): ResultWrapper<SuccessResponse>

    suspend fun changeAlertActive(alertId: Int, active: Boolean): ResultWrapper<SuccessResponse>

    suspend fun getAddAlertData(): ResultWrapper<AddAlertDataNetworkResponse>

    suspend fun addAlertAsField(requestBody: RequestBody): ResultWrapper<SuccessResponse>
}
