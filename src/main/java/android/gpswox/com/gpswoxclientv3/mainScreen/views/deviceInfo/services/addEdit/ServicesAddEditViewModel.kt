package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit

import android.app.Application
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.Data
import android.gpswox.com.gpswoxclientv3.models.services.ServiceCreationDataResponse
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Row
import android.gpswox.com.gpswoxclientv3.models.services.checklist.TemplateData
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Data as Checklist

/**
 * State of ServiceAddEditActivity and of the fragments of its navigation graph: the service form,
 * the service's checklists and their rows, and the checklist templates.
 */
class ServicesAddEditViewModel(application: Application) : AndroidViewModel(application) {

    private val networkingManager by lazy { NetworkingManager() }

    private val successSave = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String?>()
    private val existingData = MutableLiveData<Data>()
    private val closeScreen = MutableLiveData<Boolean>()
    private val creationData = MutableLiveData<ServiceCreationDataResponse>()
    private val checklists = MutableLiveData<List<Checklist>>()
    private val templates = MutableLiveData<List<TemplateData>>()

    /** true hides the save button: it is set by the shown destination (false on the form only). */
    val saveIconStatus = MutableLiveData<Boolean>()
    val close: LiveData<Boolean> = closeScreen

    private var deviceId = 0

    /** The service on the server; 0 until it exists there. */
    var serviceId = 0
        private set

    /** The checklist whose rows are shown. */
    var openChecklistId = 0

    // The service form, as the user fills it in.
    var name = ""
    var expirationBy = ""
    var interval = ""
    var lastService = ""

    fun observeSuccessSave(): LiveData<Boolean> = successSave
    fun observeErrorMessage(): LiveData<String?> = errorMessage
    fun observeExistingData(): LiveData<Data> = existingData
    fun observeCreationData(): LiveData<ServiceCreationDataResponse> = creationData
    fun observeChecklists(): LiveData<List<Checklist>> = checklists
    fun observeTemplates(): LiveData<List<TemplateData>> = templates

    fun setExistingServiceData(data: Data) {
        existingData.value = data
        serviceId = data.id
        name = data.name.orEmpty()
        expirationBy = data.expirationBy.orEmpty()
        interval = data.interval.orEmpty()
        lastService = data.lastService.orEmpty()
    }

    /**
     * A new service: its existing data is a blank one (id 0) with no checklists. Once its checklists
     * have created it on the server, leaving without saving deletes it again.
     */
    fun setChecklistNull() {
        existingData.value = Data()
    }

    fun setDeviceId(id: Int) {
        deviceId = id
    }

    /** The choices of the form (`services/{device_id}/create_data`). */
    fun fetchCreationData() {
        networkingManager.getServicesCreationData(deviceId).send({ it?.let(creationData::postValue) }, errorMessage::postValue)
    }

    /** The form as the server takes it, or null once the first missing field's message is posted. */
    private fun formOrNull(): Map<String, Any>? {
        val missing = when {
            name.isBlank() -> R.string.devices_service_name_missing
            expirationBy.isBlank() -> R.string.devices_expiration_by_missing
            interval.isBlank() -> R.string.devices_interval_missing
            lastService.isBlank() -> R.string.devices_last_service_missing
            else -> return mapOf("name" to name, "expiration_by" to expirationBy, "interval" to interval, "last_service" to lastService)
        }
        errorMessage.value = getApplication<Application>().getString(missing)
        return null
    }

    /** Saves the form: a new service with `services/{device_id}` (POST), a stored one with `service/{id}` (PATCH). */
    fun validateBeforeSend() {
        val form = formOrNull() ?: return
        val call = if (serviceId == 0) networkingManager.createNewService(deviceId, form)
        else networkingManager.updateService(serviceId, form)
        call.send({ successSave.postValue(true) }, errorMessage::postValue)
    }

    /** Deletes the service that only the checklists created, then closes the screen. */
    fun deleteServiceAfterFallbackClose(serviceId: Int) {
        networkingManager.deleteServiceFromServer(serviceId).send({ closeScreen.postValue(true) }, {
            errorMessage.postValue(it)
            closeScreen.postValue(true)
        })
    }

    /**
     * Checklists belong to a service on the server, so a new service is created from the form
     * first; the device's newest service is then the one just created.
     */
    fun fetchChecklists() {
        if (serviceId != 0) {
            networkingManager.getServicesChecklist(serviceId).send({ checklists.postValue(it?.items.orEmpty()) }, errorMessage::postValue)
            return
        }
        val form = formOrNull() ?: return
        networkingManager.createNewService(deviceId, form).send({
            networkingManager.getServicesByDevice(deviceId).send({ services ->
                serviceId = services?.items?.maxOfOrNull { it.id } ?: 0
                if (serviceId != 0) fetchChecklists()
            }, errorMessage::postValue)
        }, errorMessage::postValue)
    }

    fun addChecklist(template: TemplateData) {
        networkingManager.addTemplateToServiceChecklist(serviceId, template.id).send({ fetchChecklists() }, errorMessage::postValue)
    }

    fun deleteChecklist(checklist: Checklist) {
        networkingManager.deleteChecklistFromService(checklist.id).send({ fetchChecklists() }, errorMessage::postValue)
    }

    /** Sends the row's completed state (the rows adapter has already flipped it). */
    fun setRowCompleted(row: Row) {
        networkingManager.sendChecklistRowCompletedStatus(row.id, if (row.completed) 1 else 0)
            .send({ fetchChecklists() }, errorMessage::postValue)
    }

    /** Uploads a photo (Base64) to a row. */
    fun uploadPhoto(rowId: Int, photo: String) {
        networkingManager.uploadPhoto(rowId, photo).send({ fetchChecklists() }, errorMessage::postValue)
    }

    fun fetchTemplates() {
        networkingManager.getTemplatesList().send({ templates.postValue(it?.items.orEmpty()) }, errorMessage::postValue)
    }

    /** Renames a template; its rows are sent back unchanged as `rows[{row_id}]`. */
    fun updateTemplate(template: TemplateData, name: String) {
        val rows = template.templateData.associate { "rows[${it.id}]" to it.activity.orEmpty() }
        networkingManager.updateTemplate(template.id, name, template.type ?: 0, rows, arrayListOf())
            .send({ fetchTemplates() }, errorMessage::postValue)
    }

    fun deleteTemplate(template: TemplateData) {
        networkingManager.deleteTemplate(template.id).send({ fetchTemplates() }, errorMessage::postValue)
    }
}
