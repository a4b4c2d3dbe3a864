/*
 * Fetches a device's history for the chosen range and holds the selected station for the timeline
 * and the map. getHistory turns DeviceHistoryData into query fields and enqueues the request, and
 * the response's items are posted to itemsForTimeline.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select.HistorySelectActivity
import android.gpswox.com.gpswoxclientv3.models.history.HistoryResponse
import android.gpswox.com.gpswoxclientv3.models.history.Item
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared by the timeline and the map: the stations of the fetched history and the one the user
 * tapped (null once the map has zoomed to it).
 */
class HistoryDetailsViewModel : ViewModel() {

    private val itemsForTimeline = MutableLiveData<List<Item>>()
    private val selectedItem = MutableLiveData<Item?>()

    fun observeItemsForTimeline(): LiveData<List<Item>> = itemsForTimeline

    fun observeSelectedRouteItem(): LiveData<Item?> = selectedItem

    /**
     * Passing null clears the selection, and observers receive the null as well.
     */
    fun selectedRouteItem(item: Item?) {
        selectedItem.value = item
    }

    /**
     * Each call sends a new request, and the latest response to arrive replaces the list.
     */
    fun getHistory(data: HistorySelectActivity.DeviceHistoryData) {
        val query = mapOf<String, Any>(
            "device_id" to data.device_id,
            "from_date" to data.from_date,
            "to_date" to data.to_date,
            "from_time" to data.from_time,
            "to_time" to data.to_time
        )
        NetworkingManager().getDeviceHistory(query).enqueue(object : Callback<HistoryResponse> {
            override fun onResponse(call: Call<HistoryResponse>, response: Response<HistoryResponse>) {
                // An error status or a missing body posts an empty list, so the timeline still
                // receives a value.
                itemsForTimeline.postValue(response.body()?.items ?: emptyList())
            }

            // A failure is only logged: itemsForTimeline gets no value.
            override fun onFailure(call: Call<HistoryResponse>, t: Throwable) {
                Log.e("HistoryDetailsViewModel", "get_history failed", t)
            }
        })
    }
}
