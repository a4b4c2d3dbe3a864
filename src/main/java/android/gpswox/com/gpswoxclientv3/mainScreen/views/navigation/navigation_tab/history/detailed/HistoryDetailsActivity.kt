package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select.HistorySelectActivity
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson

/**
 * Hosts the history graph (timeline first, then the map). The "data" extra is the JSON of
 * HistorySelectActivity.DeviceHistoryData; the history is fetched once, on the first creation.
 */
class HistoryDetailsActivity : BaseActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(HistoryDetailsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_details)
        if (savedInstanceState == null) {
            val data = Gson().fromJson(intent.getStringExtra("data"), HistorySelectActivity.DeviceHistoryData::class.java)
            viewModel.getHistory(data)
        }
    }
}
