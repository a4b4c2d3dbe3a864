/*
 * Keeps the user's alert list and the last error for the alerts screen. getAllAlerts replaces the
 * list. Deleting an alert or switching it on or off changes the server first, then updates the
 * shown list locally without fetching it again.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts

import android.gpswox.com.gpswoxclientv3.models.alerts.Alert
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The user's alerts from `get_alerts`; delete (`destroy_alert`) and the active switch
 * (`change_active_alert`) change the server first, then the shown list.
 */
class AlertsViewModel : ViewModel() {

    private val networkingManager by lazy { NetworkingManager() }

    private val errorMessage = MutableLiveData<String>()
    private val alertsList = MutableLiveData<List<Alert>>()

    fun observeErrorMessage(): LiveData<String> = errorMessage
    fun observeAlertsList(): LiveData<List<Alert>> = alertsList

    fun getAllAlerts() {
        // A null response leaves the list as it was.
        networkingManager.getAlerts().send({ it?.let { alertsList.value = it.items } }, errorMessage::setValue)
    }

    fun deleteAlert(alert: Alert) {
        networkingManager.deleteAlert(alert.id).send({
            // Drops every entry with that id; before any load, orEmpty makes the result an empty
            // list.
            alertsList.value = alertsList.value.orEmpty().filter { it.id != alert.id }
        }, errorMessage::setValue)
    }

    fun editActiveStatus(alert: Alert) {
        // 1 becomes 0 and any other value becomes 1, so 0 or 2 both give 1.
        val active = if (alert.active == 1) 0 else 1
        networkingManager.changeAlertStatus(alert.id, active).send({
            // Only the matching alerts are replaced by copies with the new value; the others stay
            // the same objects.
            alertsList.value = alertsList.value.orEmpty().map { if (it.id == alert.id) it.copy(active = active) else it }
        }, errorMessage::setValue)
    }
}
