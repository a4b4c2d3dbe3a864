/*
 * Backs the SMS command screen. getData fires two independent requests, one for the templates and
 * one for the device groups, and publishes each result as LiveData. The screen passes its chosen
 * devices to setSelectedDevices, and sendSmsCommand sends one message to their ids. Network
 * failures and the empty-selection check all report through errorMessage.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.smsCommand

import android.gpswox.com.gpswoxclientv3.models.commands.smsCommands.Data
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SmsCommandsViewModel : ViewModel() {

    private val networkingManager by lazy { NetworkingManager() }

    private val errorMessage = MutableLiveData<String>()
    private val successStatus = MutableLiveData<Boolean>()
    private val devicesList = MutableLiveData<List<Device>>()
    private val allTemplates = MutableLiveData<List<Data>>()
    /**
     * This holds the very list passed to setSelectedDevices, so changes the caller makes to it
     * later are seen at send time.
     */
    private var selectedDevices = arrayListOf<Device>()

    fun observeErrorMessage(): LiveData<String> = errorMessage
    fun observeSuccessStatus(): LiveData<Boolean> = successStatus
    fun observeDevicesList(): LiveData<List<Device>> = devicesList
    fun observeAllTemplates(): LiveData<List<Data>> = allTemplates

    fun setGlobalError(message: String) {
        errorMessage.value = message
    }

    fun setSelectedDevices(devices: ArrayList<Device>) {
        selectedDevices = devices
    }

    /** Loads the SMS templates and the devices of the account (`get_devices`, all groups). */
    fun getData() {
        // Only page 1 is requested; later template pages are never asked for here.
        networkingManager.getSmsTemplates(1).send({
            // The screen shows the first template, so only a list that has one is handed on.
            val templates = it?.items.orEmpty()
            if (templates.isNotEmpty()) allTemplates.value = templates
        }, errorMessage::setValue)
        // The groups' items are joined in group order, and repeats are not removed.
        networkingManager.getDevices().send({ groups ->
            groups?.let { devicesList.value = it.flatMap { group -> group.items } }
        }, errorMessage::setValue)
    }

    /** Sends the message to the selected devices (`send_sms_command`). */
    fun sendSmsCommand(message: String) {
        // Checked before any request, so nothing is sent with an empty id list.
        if (selectedDevices.isEmpty()) {
            errorMessage.value = "Select at least one device"
            return
        }
        // Only ids are sent, in a new ArrayList. Status 1 publishes true and any other status
        // publishes false.
        networkingManager.sendSmsCommand(message, ArrayList(selectedDevices.map { it.id }))
            .send({ it?.let { successStatus.value = it.status == 1 } }, errorMessage::setValue)
    }
}
