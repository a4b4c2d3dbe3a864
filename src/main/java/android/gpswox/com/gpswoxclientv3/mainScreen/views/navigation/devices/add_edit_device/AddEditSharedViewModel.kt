package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device

import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.edit_device.ArrowsColorsModel
import android.gpswox.com.gpswoxclientv3.models.login.Permission
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import net.alexandroid.shpref.ShPref

/**
 * The device being added or edited (AddEditObjectActivity and its fragments). Which fields show
 * and which can be changed comes from the permissions stored at sign-in.
 */
class AddEditSharedViewModel : ViewModel() {

    private val networkingManager by lazy { NetworkingManager() }

    /** The device edited; 0 adds a new one. */
    private var deviceId = 0

    var deviceName: String? = null
    var deviceImei = ""
    /** "" means the device does not expire. */
    var deviceExpirationDate = ""
    /** 0 means no icon is chosen: the device shows an arrow in deviceArrowInfo's colours. */
    var deviceIconId = 0
        private set
    var deviceArrowInfo = ArrowsColorsModel()
        private set

    private val nameView = MutableLiveData<Boolean>()
    private val nameEdit = MutableLiveData<Boolean>()
    private val imeiView = MutableLiveData<Boolean>()
    private val imeiEdit = MutableLiveData<Boolean>()
    private val expirationDateView = MutableLiveData<Boolean>()
    private val expirationDateEdit = MutableLiveData<Boolean>()
    val deviceNameView: LiveData<Boolean> = nameView
    val deviceNameEdit: LiveData<Boolean> = nameEdit
    val deviceImeiView: LiveData<Boolean> = imeiView
    val deviceImeiEdit: LiveData<Boolean> = imeiEdit
    val deviceExpirationDateView: LiveData<Boolean> = expirationDateView
    val deviceExpirationDateEdit: LiveData<Boolean> = expirationDateEdit

    private val saved = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String>()
    fun observeSaved(): LiveData<Boolean> = saved
    fun observeErrorMessage(): LiveData<String> = errorMessage

    init {
        readPermission("key_device_name", nameView, nameEdit)
        readPermission("key_device_imei", imeiView, imeiEdit)
        readPermission("key_device_expiration_date", expirationDateView, expirationDateEdit)
    }

    /** With nothing stored the fields keep their layout state. */
    private fun readPermission(key: String, view: MutableLiveData<Boolean>, edit: MutableLiveData<Boolean>) {
        val permission = Gson().fromJson(ShPref.getString(key, ""), Permission::class.java) ?: return
        view.value = permission.view
        edit.value = permission.edit
    }

    fun setDevice(device: Device) {
        deviceId = device.id
        deviceName = device.name
        deviceImei = device.imei.orEmpty()
        deviceExpirationDate = device.expiration_date.orEmpty()
        deviceIconId = device.icon_id
        device.icon_colors?.let { deviceArrowInfo = it }
    }

    /** The type ("rotating", "icon") only tells the picker's tab; the server knows icons by id. */
    fun setDeviceIconId(type: String, iconId: Int) {
        deviceIconId = iconId
    }

    fun setDeviceArrowIconData(data: ArrowsColorsModel) {
        deviceArrowInfo = data
        deviceIconId = 0
    }

    /** Sends `edit_device` (with the device id) or `add_device`; with no icon, the arrow's colours too. */
    fun save() {
        val fields = mutableMapOf<String, Any>(
            "name" to deviceName.orEmpty(), "imei" to deviceImei,
            "expiration_date" to deviceExpirationDate, "icon_id" to deviceIconId
        )
        if (deviceIconId == 0) with(deviceArrowInfo) {
            fields += mapOf("icon_colors[moving]" to moving, "icon_colors[stopped]" to stopped,
                "icon_colors[offline]" to offline, "icon_colors[engine]" to engine)
        }
        val call = if (deviceId != 0) networkingManager.editDevice(deviceId, fields) else networkingManager.createDevice(fields)
        call.send({ saved.postValue(true) }, errorMessage::postValue)
    }
}
