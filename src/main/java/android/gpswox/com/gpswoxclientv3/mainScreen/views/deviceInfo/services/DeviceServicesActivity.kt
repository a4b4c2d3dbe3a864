/*
 * Shows the list of services for one device and opens the add/edit screen for new or existing
 * entries. onCreate sets up the buttons, the RecyclerView and the LiveData observers. onResume
 * then asks the ViewModel to fetch services for the device id taken from the intent extras.
 * Because the fetch runs on every resume, the list reloads each time the user comes back from the
 * editor. The list observer switches between the loader, the list and the "no data" text.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit.ServiceAddEditActivity
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServiceEditAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_device_services.*
import org.jetbrains.anko.startActivity

class DeviceServicesActivity: AppCompatActivity() {

    /**
     * Scoped to this activity through ViewModelProviders, so it outlives configuration changes.
     * Being lazy, the lookup happens only on first use.
     */
    private val viewModel:ServicesViewModel by lazy {
        ViewModelProviders.of(this).get(ServicesViewModel::class.java)
    }

    private lateinit var adapter: ServiceEditAdapter

    companion object {
        /**
         * These extra keys are shared with ServiceAddEditActivity, which imports them.
         */
        const val SERVICE_DATA = "service_data"
        const val DEVICE_ID = "device_id_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_services)
        prepareControls()
        prepareRv()
        setObserver()
    }

    override fun onResume() {
        super.onResume()
        // Bundle.getInt returns 0 for an absent key, so the finish() fallback runs only when the
        // intent carries no extras at all.
        intent.extras?.getInt("device_id_")?.let {
            viewModel.fetchServices(it)
        } ?: kotlin.run {
            finish()
        }
    }

    private fun prepareControls(){
        fabAdd.setOnClickListener {
            // Add mode sends no SERVICE_DATA extra, so the editor treats the service as new.
            startActivity<ServiceAddEditActivity>(
                DEVICE_ID to viewModel.deviceId
            )
        }
        fabExit.setOnClickListener {
            finish()
        }
    }

    private fun prepareRv(){

        // The loader stays visible until the first list emission reaches the observer.
        pbLoader.setVisible()

        adapter = ServiceEditAdapter(
            onEditClick = {
                startActivity<ServiceAddEditActivity>(
                    SERVICE_DATA to Gson().toJson(it),
                    DEVICE_ID to it.deviceId
                )
            },
            onDeleteClick = {
                viewModel.deleteService(it)
            }
        )

        rvServices.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        rvServices.adapter = adapter
    }

    private fun setObserver(){
        viewModel.observeErrorMessage().observe(this, androidx.lifecycle.Observer {
            Toast.makeText(this,it,Toast.LENGTH_SHORT).show()
        })
        viewModel.observeServicesList().observe(this, androidx.lifecycle.Observer {
            pbLoader.setGone()
            // An empty list only hides the RecyclerView and leaves its previous adapter content in
            // place.
            if (it.size>0){
                rvServices.setVisible()
                tvNoData.setGone()
                adapter.submitList(it)
            } else {
                tvNoData.setVisible()
                rvServices.setGone()
            }
        })
    }
}

/**
 * Visibility helpers used here and by the add/edit screen.
 */
fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}
