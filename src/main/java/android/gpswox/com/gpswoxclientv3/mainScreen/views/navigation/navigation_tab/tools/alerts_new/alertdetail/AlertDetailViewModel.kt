/*
 * Backs the screen for creating a new alert. start loads the selectable devices, alert types and
 * geofences from AlertsRepository, and prepareFields turns them into lists in which each entry
 * stores its position as number. Selection dialogs report chosen positions, and the saveSelected
 * methods map those back to server ids; type, zone and notification toggles update the LiveData
 * that decides which layouts are shown. saveAlert checks name, devices and type in that order,
 * builds a JSON body from the stored ids and flags, and posts it through the repository.
 * geofenceList, saveSelectedGeofences and saveAlert read alertZoneItem, which only exists after
 * start has loaded data successfully.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.AutoHide
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.DeviceItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AddAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AlertZoneItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AttributeItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.Email
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.GeofenceItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.NotificationItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.Push
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.Sms
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.SoundItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.AttributeX
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.type.TypeItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

/**
 * Hilt creates this view model through the injected constructor. Every LiveData value here is set
 * either from direct UI calls or inside viewModelScope coroutines, which run on the main thread.
 */
@HiltViewModel
class AlertDetailViewModel @Inject constructor(
        private val savedStateHandle: SavedStateHandle,
        internal val alertsRepository: AlertsRepository,
        private val context: Context
) : ViewModel() {


    /**
     * Read by saveAlert as the alert name; a null value stops the save with an error, but an empty
     * string passes the check.
     */
    val name: MutableLiveData<String> = MutableLiveData<String>()
    val scheduled: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val command: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Switched to true only after the repository reports a successful save, so the screen can
     * close.
     */
    private val _exit = MutableLiveData<Boolean>()
    val exit: LiveData<Boolean>
        get() = _exit

    internal val _dataLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean>
        get() = _dataLoading

    /**
     * Carries error text from the repository, while _errorMessageAsString below carries a string
     * resource id for checks done locally.
     */
    internal val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    private val _errorMessageAsString: MutableLiveData<Int> = MutableLiveData<Int>()
    val errorMessageAsString: LiveData<Int>
        get() = _errorMessageAsString

    private val _successfulMessage = MutableLiveData<Int>()
    val successfulMessage: LiveData<Int>
        get() = _successfulMessage

    /**
     * --------------------- Start: Device List layout fields
     */
    private val deviceList: MutableList<DeviceItem> = mutableListOf()
    /**
     * Computed once, on first access, so it reflects deviceList only as it is at that moment; read
     * before prepareFields has run, it stays empty for the life of this view model.
     */
    val titleListOfDevice: List<String> by lazy(
            initializer = {deviceList.map{deviceItem -> deviceItem.title}}
    )
    /**
     * Server ids of the chosen devices, in deviceList order, which is what saveAlert sends.
     */
    var idListOfSelectedDevices: MutableList<Int> = mutableListOf()
    /**
     * Positions returned by the device selection dialog, kept so the same items can be pre-checked
     * when it is reopened.
     */
    var numberListOfSelectedDevices: ArrayList<Int> = arrayListOf()
    private val _numberOfSelectedDevices: MutableLiveData<String> = MutableLiveData<String>()
    val numberOfSelectedDevices: LiveData<String>
        get() = _numberOfSelectedDevices



    /**
     * --------------------- Stop: Device List layout fields
     */

    /**
     * --------------------- Start: Type Field
     */

    val typeList: MutableList<TypeItem> = mutableListOf<TypeItem>()
    /**
     * Also lazy, so the titles are fixed by the contents of typeList when first read.
     */
    val typeTitleList: List<String> by lazy(
            initializer = {typeList.map { typeItem ->  typeItem.title}}
    )
    /**
     * Set only by newTypeSelected; saveAlert checks isInitialized to detect that no type was
     * chosen.
     */
    lateinit var selectedType: TypeItem
    val displayTypeEditTextLayout = MutableLiveData<Boolean>()
    val displayTypeListLayout = MutableLiveData<Boolean>()
    val typeTitle = MutableLiveData<String>()
    val typeHint = MutableLiveData<String>()
    val typeValueString = MutableLiveData<String>()

    private val _displayTypeListCard = MutableLiveData<Boolean>()
    val displayTypeListCard: LiveData<Boolean>
        get() = _displayTypeListCard
    /**
     * Options of the selected multiselect type, rebuilt each time such a type is chosen.
     */
    private val typeAttributeList: MutableList<AttributeItem> = mutableListOf()
    var idListOfSelectedAttributes: MutableList<Int> = mutableListOf()
    var numberListOfSelectedAttributes: ArrayList<Int> = arrayListOf()
    private val _numberOfSelectedAttributes = MutableLiveData<String>()
    val numberOfSelectedAttributes: LiveData<String>
        get() = _numberOfSelectedAttributes

    /**
     * --------------------- End: Type Field
     */

    /**
     * --------------------- Start: Zone
     */


    lateinit var alertZoneItem: AlertZoneItem
    /**
     * Shows the geofence picker while either zone checkbox is checked.
     */
    val displayGoefenceList = MutableLiveData<Boolean>()

    /**
     * zoneIn and zoneOut are only ever set to false here, to uncheck the opposite box so that in
     * and out exclude each other.
     */
    private val _zoneIn = MutableLiveData<Boolean>()
    val zoneIn: LiveData<Boolean>
        get() = _zoneIn
    private val _zoneOut = MutableLiveData<Boolean>()
    val zoneOut: LiveData<Boolean>
        get() = _zoneOut
    var selectedGeofenceNumberList: ArrayList<Int> = arrayListOf()
    var selectedGeofenceIdList = mutableListOf<Int>()

    private val _numberOfSelectedGeofences: MutableLiveData<String> = MutableLiveData<String>()
    val numberOfSelectedGeofences: LiveData<String>
        get() = _numberOfSelectedGeofences
    /**
     * --------------------- End: Zone
     */

    /**
     * --------------------- Start: Notification
     */
    private val _displayNotificationList: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val displayNotificationList: LiveData<Boolean>
        get() = _displayNotificationList

    /**
     * Default notification channels: sound, auto-hide and push start on, while email and SMS start
     * off.
     */
    private var soundNotification : Boolean = true
    private var autoHideNotification : Boolean = true
    private var pushNotification : Boolean = true
    private var emailNotification : Boolean = false
    private var smsNotification : Boolean = false
    /**
     * Rebuilt in saveAlert from the flags above and set to null when notifications are switched
     * off.
     */
    private var notificationItem : NotificationItem? = null

    /**
     * Free-text email address and SMS gateway value; each is sent as an empty string when null.
     */
    val emailNotificationField = MutableLiveData<String>()
    val smsNotificationField = MutableLiveData<String>()
    /**
     * --------------------- End: Notification
     */


    init {
        // The device counter starts at "0", but the geofence counter starts blank.
        _numberOfSelectedDevices.value = "0"
        _numberOfSelectedGeofences.value = ""
        displayTypeEditTextLayout.value = false
        _exit.value = false
    }

    /**
     * Loads the form data once per loading cycle: a call made while _dataLoading is true returns
     * at once, so repeated calls cannot start parallel requests.
     */
    fun start() {
        if (_dataLoading.value == true) {
            return
        }

        _dataLoading.value = true
        viewModelScope.launch() {
            // The inner launch is joined at once, so the outer coroutine only ends after the
            // fields are prepared or the error is reported.
            val jobDataFields = launch() {
                when (val result = alertsRepository.getAddAlertData()) {
                    is ResultWrapper.Success -> {
                        prepareFields(result.data)
                        _dataLoading.value = false
                    }
                    is ResultWrapper.Error -> {
                        _errorMessage.value = result.errorMessage
                        _dataLoading.value = false
                    }
                    is ResultWrapper.Loading -> {
                        // A Loading result keeps the spinner on without touching the fields.
                        _dataLoading.value = true
                    }
                }
            }

            jobDataFields.join()
        }
    }

    /**
     * Recomputed on each read, unlike the lazy title lists, so it follows every rebuild of
     * typeAttributeList.
     */
    val attributeList: List<String> get() {
        return typeAttributeList.map { attributeItem -> attributeItem.title }
    }

    /**
     * Throws if alertZoneItem has not been set yet; a null geofence list gives an empty result.
     */
    val geofenceList: List<String> get() {
        val geofenceList: MutableList<String> = mutableListOf<String>()
        alertZoneItem.geofenceList?.forEach { geofenceItem ->
            geofenceList.add(geofenceItem.title)
        }
        return geofenceList
    }

    /**
     * Numbers each device, type and geofence 0, 1, 2 in response order, so a dialog position can
     * later be matched back to its item. The lists are appended to, not cleared, so each call adds
     * to the entries of earlier calls. The zone starts as null, meaning no zone condition.
     */
    internal fun prepareFields(data: AddAlertDataNetworkResponse) {
        var numberDevice = 0
        data.devices.forEach { device ->
            val deviceItem = DeviceItem(deviceId = device.id, title = device.title, number = numberDevice)
            deviceList.add(deviceItem)
            numberDevice++
        }

        var numberType = 0
        data.types.forEach { type ->
            val typeItem = TypeItem(number = numberType, type = type.type, title = type.title, attributes = type.attributes)
            typeList.add(typeItem)
            numberType++
        }

        var numberGeofence = 0
        val geofenceList: MutableList<GeofenceItem> = mutableListOf<GeofenceItem>()
        data.geofences.forEach { geofence ->
            val geofenceItem = GeofenceItem(id = geofence.id, color = geofence.value, title = geofence.title, number = numberGeofence)
            geofenceList.add(geofenceItem)
            numberGeofence++
        }
        alertZoneItem = AlertZoneItem(zone = null, geofenceList = geofenceList)
    }

    /**
     * Maps dialog positions to option ids. Options are numbered per attribute by
     * prepareAttributeOptionList, so a position matches every option that carries that number. The
     * selected-attribute counter is not updated here.
     */
    fun saveSelectedTypeAttributes(idList: IntArray) {
        numberListOfSelectedAttributes.clear()
        idList.forEach { id ->
            numberListOfSelectedAttributes.add(id)
        }

        idListOfSelectedAttributes.clear()
        typeAttributeList.forEach { item ->
            idList.forEach { idDevice ->
                if (item.number == idDevice)
                    idListOfSelectedAttributes.add(item.deviceId)
            }
        }
    }

    /**
     * Maps dialog positions to device ids. With devices numbered 0, 1 and 2 with ids 10, 20 and
     * 30, the input [2, 0] stores [2, 0] as positions and [10, 30] as ids, because ids follow
     * deviceList order and not the selection order. The counter becomes "2".
     */
    fun saveSelectedDevices(idList: IntArray) {
        numberListOfSelectedDevices.clear()
        idList.forEach { id ->
            numberListOfSelectedDevices.add(id)
        }

        idListOfSelectedDevices.clear()
        deviceList.forEach { deviceItem ->
            idList.forEach { idDevice ->
                if (deviceItem.number == idDevice)
                    idListOfSelectedDevices.add(deviceItem.deviceId)
            }
        }
        _numberOfSelectedDevices.value = idList.size.toString()
    }

    /**
     * Works like saveSelectedDevices for geofences, and requires prepareFields to have run, since
     * it reads alertZoneItem.
     */
    fun saveSelectedGeofences(idList: IntArray) {
        selectedGeofenceNumberList.clear()
        idList.forEach { id ->
            selectedGeofenceNumberList.add(id)
        }

        selectedGeofenceIdList.clear()
        alertZoneItem.geofenceList!!.forEach { geofenceItem ->
            idList.forEach { idDevice ->
                if (geofenceItem.number == idDevice)
                    selectedGeofenceIdList.add(geofenceItem.id)
            }
        }
        _numberOfSelectedGeofences.value= idList.size.toString()
    }

    /**
     * index must be a valid position in typeList. Only the first attribute of the chosen type
     * decides the input layout: "multiselect" shows the option list and rebuilds its items, and
     * "integer" shows the number field. Any other attribute type, or a type without attributes,
     * leaves both layouts as they were. An empty attribute list throws IndexOutOfBoundsException
     * at get(0).
     */
    fun newTypeSelected(index: Int) {
        selectedType = typeList[index]
        typeTitle.value = selectedType.title
        val attribute = selectedType.attributes?.get(0)
        attribute?.let {
            typeHint.value = it.title

            when(it.type) {
                "multiselect" -> {
                    displayTypeEditTextLayout.value = false
                    _displayTypeListCard.value = true
                    typeAttributeList.clear()
                    prepareAttributeOptionList()
                }
                "integer" -> {
                    _displayTypeListCard.value = false
                    displayTypeEditTextLayout.value = true
                }
            }
        }
    }

    /**
     * Numbering restarts at 0 for each attribute, so with attribute A holding options x and y and
     * attribute B holding z, x and z both get number 0.
     */
    fun prepareAttributeOptionList() {
        selectedType.attributes?.forEach { attribute ->
            var number = 0
            attribute.options?.forEach { option ->
                val attributeItem = AttributeItem(deviceId = option.id, title = option.title, number = number)
                typeAttributeList.add(attributeItem)
                number++
            }
        }
    }

    /**
     * Code 1 is zone in and code 2 is zone out; any other code is ignored.
     */
    fun zonePressed(zoneType: Int, isChecked: Boolean) {
        when (zoneType) {
            1 -> zoneInPressed(isChecked)
            2 -> zoneOutPressed(isChecked)
        }
    }

    /**
     * Switching notifications off discards the built item, so saveAlert sends no notification
     * settings.
     */
    fun notificationPressed(isChecked: Boolean){
        if (isChecked)
            _displayNotificationList.value = true
        else if (!isChecked){
            _displayNotificationList.value = false
            notificationItem = null
        }
    }

    fun notificationSoundPressed(isChecked: Boolean){
        soundNotification = isChecked
    }

    fun notificationAutoHidePressed(isChecked: Boolean){
        autoHideNotification = isChecked
    }
    fun notificationPushPressed(isChecked: Boolean){
        pushNotification = isChecked
    }
    fun notificationEmailPressed(isChecked: Boolean){
        emailNotification = isChecked
    }
    fun notificationSmsPressed(isChecked: Boolean){
        smsNotification = isChecked
    }

    /**
     * Checking sets zone code 1 and unchecks zone out. Unchecking clears the zone even if zone out
     * set it, and saveAlert then sends no zone.
     */
    private fun zoneInPressed(isChecked: Boolean) {
        if (isChecked) {
            alertZoneItem.zone = 1
            _zoneOut.value = false
            displayGoefenceList.value = true
        }
        else if (!isChecked){
            alertZoneItem.zone = null
            displayGoefenceList.value = false
        }
    }

    private fun zoneOutPressed(isChecked: Boolean) {
        if (isChecked) {
            _zoneIn.value = false
            alertZoneItem.zone = 2
            displayGoefenceList.value = true
        }
        else if (!isChecked){
            alertZoneItem.zone = null
            displayGoefenceList.value = false
        }
    }

    /**
     * Validates and sends the new alert. A missing name or type sets an error resource and
     * returns. With no devices selected, only the error is set and nothing is sent. The request is
     * only sent once all checks pass.
     */
    fun saveAlert() {
        val jsonData = JSONObject()

        val nameAlert = name.value
        nameAlert?.let {
            jsonData.put("name", it)
        } ?: run {
            _errorMessageAsString.value = R.string.text_error_alert_name
            return
        }

        val devices: MutableList<Int> = idListOfSelectedDevices
        if (devices.size == 0)
            _errorMessageAsString.value = R.string.text_error_device_select
        else if (devices.size >= 0) {
            val jsonDevices = JSONArray(devices)
            jsonData.put("devices", jsonDevices)

            // The value for the type is stored under a key equal to the type's own code. For
            // "integer" it is the entered text; org.json drops the key when that text is null. For
            // "multiselect" it is the array of selected option ids.
            if (this::selectedType.isInitialized) {
                jsonData.put("type", selectedType.type)

                val attributeTypeList: List<AttributeX>? = selectedType.attributes
                attributeTypeList?.let {
                    when(attributeTypeList[0].type) {
                        "integer" -> jsonData.put(selectedType.type, typeValueString.value)
                        "multiselect" -> {
                            val correctDevices: MutableList<Int> = idListOfSelectedAttributes
                            val jsonDevices = JSONArray(correctDevices)
                            jsonData.put(selectedType.type, jsonDevices)

                        }
                        else -> Unit
                    }
                }

            } else {
                _errorMessageAsString.value = R.string.error_text_alert_type
                return
            }

            // Zone and geofence ids are sent together, and only when a zone checkbox is on.
            val zone = alertZoneItem.zone
            zone?.let {
                jsonData.put("zone", it)
                jsonData.put("zones", JSONArray(selectedGeofenceIdList))
            }
            // The notification settings are sent only while notifications are switched on, rebuilt
            // from the current flags on every save. A null email or SMS field is sent as an empty
            // string.
            if (_displayNotificationList.value == true) {
                notificationItem = NotificationItem(sound = SoundItem(is_active = soundNotification),
                        auto_hide = AutoHide(is_active = autoHideNotification),
                        push = Push(is_active = pushNotification),
                        email = Email(is_active = emailNotification, email = emailNotificationField.value ?: ""),
                        sms = Sms(is_active = smsNotification, sms_gateway_alert = smsNotificationField.value ?: "")
                )
                // The Gson output is parsed back into a JSONObject, so the settings nest as an
                // object rather than as a quoted string.
                val gsonNotification = Gson().toJson(notificationItem)
                jsonData.put("notifications", JSONObject(gsonNotification))
            }

            val jsonStringAlert = jsonData.toString()
            val requestBody = jsonStringAlert.toRequestBody("application/json".toMediaTypeOrNull())
            // Success raises the message and exit flags; an error shows the repository text.
            // Neither clears the entered fields, so the user can retry.
            viewModelScope.launch() {
                alertsRepository.addAlertAsField(requestBody).let { result ->
                    when(result) {
                        is ResultWrapper.Success -> {
                            _successfulMessage.value= R.string.text_alert_added
                            _exit.value = true
                            _dataLoading.value = false
                        }
                        is ResultWrapper.Error -> {
                            _errorMessage.value = result.errorMessage
                            _dataLoading.value = false
                        }
                        is ResultWrapper.Loading -> {
                            _dataLoading.value = true
                        }
                    }
                }
            }
        }

    }
}
