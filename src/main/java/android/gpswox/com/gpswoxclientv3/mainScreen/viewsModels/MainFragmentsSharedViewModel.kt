package android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels

import android.app.Application
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.MapIcon
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * State shared by the main screen's fragments: the devices (first from get_devices, then refreshed
 * from get_devices_latest while this view model lives), the selection and its address and stop
 * duration, geofences, POIs, events, the map type and the layer toggles.
 */
class MainFragmentsSharedViewModel(application: Application) : AndroidViewModel(application) {

    private val networkingManager by lazy { NetworkingManager() }
    private val mainHandler = Handler(Looper.getMainLooper())
    private val latestDevicesUpdate = Runnable { fetchLatestDevices() }

    private val navigationButtonClick = MutableLiveData<Int>()
    private val drawerDisabled = MutableLiveData<Boolean>()
    private val bottomNavigationStatus = MutableLiveData(false)
    private val mapType = MutableLiveData(MAP_TYPE_NORMAL)
    private val tailStatus = MutableLiveData(false)
    private val geofencesVisible = MutableLiveData(true)
    private val poisStatus = MutableLiveData(true)
    private val error = MutableLiveData<String>()

    private val devicesCallResult = MutableLiveData<List<DevicesCallResult>>()
    private val devicesListForMarkers = MutableLiveData<List<Device>>()
    private val selectedDevice = MutableLiveData<Device?>()
    private val selectedDeviceNewInfo = MutableLiveData<Device>()
    private val deviceActiveData = MutableLiveData<Device?>()
    private val geofencesList = MutableLiveData<List<Geofence>>()
    private val poisList = MutableLiveData<List<MapIcon>>()
    private val eventsList = MutableLiveData<List<Event>>()
    private val selectedEventData = MutableLiveData<Event?>()
    private val stopDurationData = MutableLiveData<String>()
    private val addressData = MutableLiveData<String>()

    /** A device whose active flag the server has just accepted. */
    val deviceActive: LiveData<Device?> = deviceActiveData
    val selectedEvent: LiveData<Event?> = selectedEventData
    val stopDuration: LiveData<String> = stopDurationData
    val address: LiveData<String> = addressData

    fun setOnNavigationButtonClick(viewId: Int) {
        navigationButtonClick.value = viewId
    }

    fun observeNavigationButtonClick(): LiveData<Int> = navigationButtonClick

    fun disableDrawer(disable: Boolean) {
        drawerDisabled.value = disable
    }

    fun observeDrawerDisabled(): LiveData<Boolean> = drawerDisabled

    fun showBottomNavigation(show: Boolean) {
        bottomNavigationStatus.value = show
    }

    fun observeBottomNavigationStatus(): LiveData<Boolean> = bottomNavigationStatus

    /** 1 normal, 2 hybrid, 3 satellite, 4 terrain, 5 dark. */
    fun setMapType(type: Int) {
        mapType.value = type
    }

    fun getMapType(): LiveData<Int> = mapType

    fun setTailStatus(show: Boolean) {
        tailStatus.value = show
    }

    fun observeTailStatus(): LiveData<Boolean> = tailStatus

    fun tailsStatus(): LiveData<Boolean> = tailStatus

    fun setGeofencesStatus(show: Boolean) {
        geofencesVisible.value = show
    }

    fun geofencesStatus(): LiveData<Boolean> = geofencesVisible

    fun setPoisStatus(show: Boolean) {
        poisStatus.value = show
    }

    fun observePoisStatus(): LiveData<Boolean> = poisStatus

    fun errorMessage(): LiveData<String> = error

    fun getDevicesCallResult(): LiveData<List<DevicesCallResult>> = devicesCallResult

    fun observeDevicesListForMarkers(): LiveData<List<Device>> = devicesListForMarkers

    fun setDevicesMarkersList(list: MutableList<Device>) {
        devicesListForMarkers.value = list
    }

    fun observeSelectedDevice(): LiveData<Device?> = selectedDevice

    fun observeSelectedDeviceNewInfo(): LiveData<Device> = selectedDeviceNewInfo

    fun geofences(): LiveData<List<Geofence>> = geofencesList

    fun observePoisList(): LiveData<List<MapIcon>> = poisList

    fun observeEvents(): LiveData<List<Event>> = eventsList

    /**
     * Selecting a device also sets its stop duration and looks up its address; null clears the
     * selection only.
     */
    fun setSelectedDevice(device: Device?) {
        selectedDevice.value = device
        device?.let { showDeviceDetails(it, null) }
    }

    fun setNotificationClick(event: Event?) {
        selectedEventData.value = event
    }

    /**
     * The groups of get_devices become one list of devices (each once), which is also stored for
     * the history screen; updates from get_devices_latest follow every UPDATE_INTERVAL_MS.
     */
    fun fetchDevices() {
        networkingManager.getDevices().answer({ groups ->
            groups ?: return@answer
            devicesCallResult.value = groups
            val devices = groups.flatMap { it.items }.distinctBy { it.id }
            val database = AppDatabase.getDatabase(getApplication())
            doAsync { database.devicesDao().replaceAll(devices) }
            setDevices(devices)
        }, always = ::scheduleLatestDevices)
    }

    private fun scheduleLatestDevices() {
        mainHandler.removeCallbacks(latestDevicesUpdate)
        mainHandler.postDelayed(latestDevicesUpdate, UPDATE_INTERVAL_MS)
    }

    private fun fetchLatestDevices() {
        networkingManager.getDevicesLatest().answer({ latest ->
            latest ?: return@answer
            val fresh = latest.items.associateBy { it.id }
            val current = devicesListForMarkers.value.orEmpty()
            val known = current.map { it.id }.toSet()
            setDevices(current.map { fresh[it.id] ?: it } + latest.items.filter { it.id !in known })
        }, always = ::scheduleLatestDevices)
    }

    /** New device states; the selected device's panel follows its new state. */
    private fun setDevices(devices: List<Device>) {
        devicesListForMarkers.value = devices
        val selected = selectedDevice.value ?: return
        val previous = selectedDeviceNewInfo.value?.takeIf { it.id == selected.id } ?: selected
        devices.firstOrNull { it.id == selected.id }?.let {
            selectedDeviceNewInfo.value = it
            showDeviceDetails(it, previous)
        }
    }

    /** The stop duration, and the address when the device is new or has moved. */
    private fun showDeviceDetails(device: Device, previous: Device?) {
        stopDurationData.value = device.stop_duration?.takeIf { it.isNotEmpty() } ?: "-"
        if (previous != null && previous.lat == device.lat && previous.lng == device.lng) return
        viewModelScope.launch {
            val address = try {
                networkingManager.getAddress(device.lat, device.lng)
            } catch (e: Exception) {
                "-"
            }
            if (selectedDevice.value?.id == device.id) addressData.value = address
        }
    }

    /**
     * The radio of the devices list has already flipped device_data.active; the server is told,
     * and on refusal the flag flips back.
     */
    fun changeDeviceActive(device: Device) {
        val active = device.device_data?.active ?: 0
        networkingManager.changeDeviceActiveStatus(device.id, active)
            .answer({ deviceActiveData.value = device }, onError = { device.device_data?.active = 1 - active })
    }

    fun fetchGeofences() {
        networkingManager.getGeofences().answer({ it?.let { geofencesList.value = it.items } })
    }

    /** The user's active POIs. */
    fun fetchUserPois() {
        networkingManager.getUserPois().answer({ it?.let { poisList.value = it.items.filter { poi -> poi.active == 1 } } })
    }

    /** The first page of events, newest first. */
    fun fetchEvents() {
        networkingManager.fetchEvents(1).answer({ it?.let { eventsList.value = it.items } })
    }

    /**
     * Sends the call and handles its answer on the main thread (Retrofit calls back on its own
     * threads where it finds no Android runtime): the body of a success, else the error message
     * (and onError); always runs last either way.
     */
    private fun <T> Call<T>.answer(onBody: (T?) -> Unit, onError: () -> Unit = {}, always: () -> Unit = {}) {
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                mainHandler.post {
                    if (response.isSuccessful) onBody(response.body())
                    else failed("${response.code()} ${response.message()}".trim(), onError)
                    always()
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                mainHandler.post {
                    failed(t.message ?: t.toString(), onError)
                    always()
                }
            }
        })
    }

    private fun failed(message: String, onError: () -> Unit) {
        error.value = message
        onError()
    }

    override fun onCleared() {
        mainHandler.removeCallbacks(latestDevicesUpdate)
        super.onCleared()
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
        const val UPDATE_INTERVAL_MS = 10_000L
    }
}
