package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.viewmodels

import android.gpswox.com.gpswoxclientv3.models.edit_device.ArrowsColorsModel
import android.gpswox.com.gpswoxclientv3.models.poi.icons.GetPoiIconsResponse
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The icons a device can take (the server's `get_map_icons`) and the one picked, or the arrow's colours. */
class IconSelectViewModel : ViewModel() {

    private val iconsInfo = MutableLiveData<GetPoiIconsResponse>()
    private val iconResult = MutableLiveData<HashMap<Int, String>>()
    private val errorMessage = MutableLiveData<String>()

    private var selectedIconId = 0

    /** The arrow's colour names, shown when the device has no icon. */
    var arrowColors = ArrowsColorsModel()

    fun observeIconsInfo(): LiveData<GetPoiIconsResponse> = iconsInfo
    /** The pick: key 11 the icon type, key 13 the icon id. */
    fun observeIconResult(): LiveData<HashMap<Int, String>> = iconResult
    fun observeErrorMessage(): LiveData<String> = errorMessage

    init {
        NetworkingManager().getAllIcons().send({ it?.let(iconsInfo::postValue) }, errorMessage::postValue)
    }

    fun getSelectedIconId(): Int = selectedIconId

    /** The device's icon when the picker opens. */
    fun setSelectedIconId(iconId: Int) {
        selectedIconId = iconId
    }

    fun setSelectedIconIdForResult(map: HashMap<Int, String>) {
        selectedIconId = map[13]?.toInt() ?: 0
        iconResult.value = map
    }
}
