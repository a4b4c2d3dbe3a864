/*
 * Loads one device's services from the server and deletes them. It publishes the list and any
 * error message as LiveData. The values are posted, because the send callbacks may run off the
 * main thread. deleteService refetches for the device of the last fetchServices call.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services

import android.gpswox.com.gpswoxclientv3.models.services.Data
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ServicesViewModel : ViewModel() {

    private val networkingManager by lazy { NetworkingManager() }

    private val errorMessage = MutableLiveData<String>()
    private val servicesList = MutableLiveData<List<Data>>()

    /** The device whose services were fetched last; a new service is added to it. */
    var deviceId = 0
        private set

    fun observeErrorMessage(): LiveData<String> = errorMessage
    fun observeServicesList(): LiveData<List<Data>> = servicesList

    fun fetchServices(deviceId: Int) {
        this.deviceId = deviceId
        networkingManager.getServicesByDevice(deviceId)
            .send({ servicesList.postValue(it?.items.orEmpty()) }, errorMessage::postValue)
    }

    fun deleteService(service: Data) {
        networkingManager.deleteServiceFromServer(service.id)
            .send({ fetchServices(deviceId) }, errorMessage::postValue)
    }
}
