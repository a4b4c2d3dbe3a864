package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands

import android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands.SendCommandDataResponse
import android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands.deviceCommands.DeviceCommandsResponse
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GprsCommandsViewModel : ViewModel() {

    private val networkingManager by lazy { NetworkingManager() }

    private val errorMessage = MutableLiveData<String>()
    private val successStatus = MutableLiveData<Boolean>()
    private val commandsData = MutableLiveData<SendCommandDataResponse>()
    private val deviceCommands = MutableLiveData<List<DeviceCommandsResponse>>()

    /** The device whose commands were loaded last; commands are sent to it. */
    private var selectedDeviceId = 0

    /** The `type` of the command picked in the selector. */
    var selectedCommandType = ""

    fun observeErrorMessage(): LiveData<String> = errorMessage
    fun observeSuccessStatus(): LiveData<Boolean> = successStatus
    fun observerCommandsData(): LiveData<SendCommandDataResponse> = commandsData
    fun observeDeviceCommands(): LiveData<List<DeviceCommandsResponse>> = deviceCommands

    /** Loads the devices that take GPRS commands (`send_command_data`). */
    fun getData() {
        networkingManager.getSendCommandData().send({ it?.let(commandsData::setValue) }, errorMessage::setValue)
    }

    fun getSelectedDeviceCommands(deviceId: String) {
        selectedDeviceId = deviceId.toInt()
        selectedCommandType = ""
        networkingManager.getDeviceCommands(selectedDeviceId)
            .send({ it?.let(deviceCommands::setValue) }, errorMessage::setValue)
    }

    /** Sends the picked command to the device with the parameters the user filled in. */
    fun sendCommand(data: Map<String, Any>) {
        networkingManager.sendGprsCommand(selectedDeviceId, selectedCommandType, data).send({
            if (it?.status == 1) successStatus.value = true
            else errorMessage.value = it?.message ?: "Command not sent"
        }, errorMessage::setValue)
    }
}
