/*
 * Drives the alert list screen from the local cache. The visible list is the cached alerts passed
 * through the current filter. Each repository call runs in viewModelScope and reports only
 * failures, through errorMessage. A refresh starts as soon as the view model is built.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The alert list: the cached alerts, filtered, refreshed from the server when the screen opens.
 * Delete and status changes go to the server; the cache follows on success.
 */
@HiltViewModel
class AlertsListViewModel @Inject constructor(
    private val alertsRepository: AlertsRepository
) : ViewModel() {

    private val filtering = MutableLiveData(AlertsFilterType.ALL_ALERTS)

    /**
     * switchMap subscribes to the repository's LiveData again whenever the filter changes, so a
     * new filter applies at once, and map filters every later cache update. For example, cached
     * alerts with active true, false, true under ACTIVE_ALERTS give the first and the third.
     */
    val alertItems: LiveData<List<AlertCacheEntity>> = Transformations.switchMap(filtering) { type ->
        Transformations.map(alertsRepository.observeAlerts()) { alerts ->
            when (type) {
                AlertsFilterType.ACTIVE_ALERTS -> alerts.filter { it.active }
                AlertsFilterType.DISABLED_ALERTS -> alerts.filter { !it.active }
                else -> alerts
            }
        }
    }

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean>
        get() = _dataLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    init {
        refreshAlerts()
    }

    fun refreshAlerts() {
        // Set before launching and cleared once the repository call returns, whether it succeeded
        // or failed.
        _dataLoading.value = true
        viewModelScope.launch {
            showError(alertsRepository.refreshAlerts())
            _dataLoading.value = false
        }
    }

    fun setFiltering(type: AlertsFilterType) {
        filtering.value = type
    }

    /** Position of the current filter in R.array.alert_filter_list. */
    fun getFilterTypeByInt(): Int = when (filtering.value) {
        AlertsFilterType.ACTIVE_ALERTS -> 1
        AlertsFilterType.DISABLED_ALERTS -> 2
        else -> 0
    }

    /**
     * The list is not edited here. The item disappears only when the repository's cache change
     * reaches observeAlerts.
     */
    fun deleteAlertItem(alert: AlertCacheEntity) {
        viewModelScope.launch {
            showError(alertsRepository.deleteAlert(alert.id))
        }
    }

    /**
     * The switch shown in the list follows the cache, which changes only if the server call
     * succeeds.
     */
    fun changeActiveStatus(alert: AlertCacheEntity, active: Boolean) {
        viewModelScope.launch {
            showError(alertsRepository.changeAlertActive(alert.id, active))
        }
    }

    /**
     * Success and Loading leave errorMessage unchanged. setValue notifies observers even when the
     * same message comes again, so each failure is shown.
     */
    private fun showError(result: ResultWrapper<*>) {
        if (result is ResultWrapper.Error) _errorMessage.value = result.errorMessage
    }
}
