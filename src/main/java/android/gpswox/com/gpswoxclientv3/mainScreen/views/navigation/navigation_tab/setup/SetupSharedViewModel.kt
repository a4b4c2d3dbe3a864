/*
 * Loads the setup choices and current values, then sends edits back. loadSetupData copies the
 * saved values into setupSaveObject before posting each choice list and the DST data. The fragment
 * and DstDialog then write the user's picks straight into that same object, and saveSetupData
 * sends its field map and reports through saveResult. Saving before the load has filled it sends
 * the defaults: zeros and empty strings.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup

import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DSTData
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.EditSetupDataResponse
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.Timezone
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfAltitude
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfCapacity
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfDistance
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.WeekStartDay
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity-scoped state of the setup screen: the choices edit_setup_data offers and, in
 * setupSaveObject, the values to send with edit_setup (filled with the saved ones on load).
 */
class SetupSharedViewModel : ViewModel() {

    /**
     * Never replaced, so the fragment and DstDialog can each hold and change this one instance.
     */
    val setupSaveObject = SetupSaveObject()

    /**
     * One manager serves both the load and the save.
     */
    private val networkingManager by lazy { NetworkingManager() }

    /**
     * Each list is posted as a mutable copy of the response's list.
     */
    private val unitsOfDistanceData = MutableLiveData<MutableList<UnitsOfDistance>>()
    private val unitsOfCapacityData = MutableLiveData<MutableList<UnitsOfCapacity>>()
    private val unitsOfAltitudeData = MutableLiveData<MutableList<UnitsOfAltitude>>()
    private val weekStartDayData = MutableLiveData<MutableList<WeekStartDay>>()
    private val timezoneData = MutableLiveData<MutableList<Timezone>>()
    /**
     * Nullable because the response's dst_data may be null; DstDialog ignores a null value.
     */
    private val dstData = MutableLiveData<DSTData?>()
    private val saveResult = MutableLiveData<SaveResult>()

    fun observeUnitsOfDistanceData(): LiveData<MutableList<UnitsOfDistance>> = unitsOfDistanceData
    fun observeUnitsOfCapacityData(): LiveData<MutableList<UnitsOfCapacity>> = unitsOfCapacityData
    fun observeUnitsOfAltitudeData(): LiveData<MutableList<UnitsOfAltitude>> = unitsOfAltitudeData
    fun observeWeekStartDayData(): LiveData<MutableList<WeekStartDay>> = weekStartDayData
    fun observeTimezoneData(): LiveData<MutableList<Timezone>> = timezoneData
    fun observeDstData(): LiveData<DSTData?> = dstData
    fun observeSaveResult(): LiveData<SaveResult> = saveResult

    fun loadSetupData() {
        networkingManager.getSetupData().enqueue(object : Callback<EditSetupDataResponse> {
            override fun onResponse(call: Call<EditSetupDataResponse>, response: Response<EditSetupDataResponse>) {
                // With an error status the body is null, so nothing is posted and setupSaveObject
                // keeps its values.
                val data = response.body() ?: return
                // Callbacks may come on a worker thread, hence postValue. The saved values go in first:
                // the fragment reads them when the lists arrive.
                with(data.item) {
                    setupSaveObject.timezone_id = timezone_id
                    setupSaveObject.week_start_day = week_start_day
                    setupSaveObject.unit_of_distance = unit_of_distance
                    setupSaveObject.unit_of_capacity = unit_of_capacity
                    setupSaveObject.unit_of_altitude = unit_of_altitude
                    setupSaveObject.dst_type = dst_type
                    // putAll merges into the map rather than replacing it, so keys from an earlier
                    // fill stay unless the response has them too.
                    setupSaveObject.dst_fields.putAll(dst)
                }
                unitsOfDistanceData.postValue(data.units_of_distance.toMutableList())
                unitsOfCapacityData.postValue(data.units_of_capacity.toMutableList())
                unitsOfAltitudeData.postValue(data.units_of_altitude.toMutableList())
                weekStartDayData.postValue(data.week_start_days.toMutableList())
                timezoneData.postValue(data.timezones.toMutableList())
                // The DST data goes last, so DstDialog's observer finds dst_type and dst_fields
                // already filled.
                dstData.postValue(data.dst_data)
            }

            override fun onFailure(call: Call<EditSetupDataResponse>, t: Throwable) {
                // A failure is only logged: no list is posted and the form stays empty.
                Log.e("SetupSharedViewModel", "edit_setup_data failed", t)
            }
        })
    }

    /**
     * Sends setupSaveObject as it is at the tap. In toFieldMap, dst_fields are added after the
     * fixed keys, so a DST field with the same name as a fixed key would replace it. setValue,
     * unlike postValue, has to be called on the main thread.
     */
    fun saveSetupData() {
        networkingManager.editSetupData(setupSaveObject.toFieldMap())
            .send({ saveResult.value = SaveResult(true, null) }, { saveResult.value = SaveResult(false, it) })
    }

    /**
     * message is null on success; on failure it carries the error text from send.
     */
    class SaveResult(val success: Boolean, val message: String?)
}
