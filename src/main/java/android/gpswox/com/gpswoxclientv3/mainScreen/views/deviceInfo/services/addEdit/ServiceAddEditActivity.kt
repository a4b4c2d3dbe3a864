/*
 * Adds or edits a single service for a device, inside a bottom-navigation host whose pages share
 * ServicesAddEditViewModel. onCreate first loads the intent extras into the ViewModel, then
 * decides whether the bottom bar is shown, wires the buttons and attaches observers. Save runs
 * validation in the ViewModel, and a successful save ends the screen. Exit and back both go
 * through destroyScreen, which can ask the ViewModel to delete a service record before closing.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.DeviceServicesActivity.Companion.DEVICE_ID
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.DeviceServicesActivity.Companion.SERVICE_DATA
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setVisible
import android.gpswox.com.gpswoxclientv3.models.login.ChecklistTemplate
import android.gpswox.com.gpswoxclientv3.models.services.Data
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_service_add_edit.*
import net.alexandroid.shpref.ShPref

class ServiceAddEditActivity : AppCompatActivity() {

    /**
     * Lazy because the navHost view exists only after setContentView.
     */
    private val navController: NavController by lazy {
        Navigation.findNavController(this, R.id.navHost)
    }

    private val viewModel: ServicesAddEditViewModel by lazy {
        ViewModelProviders.of(this).get(ServicesAddEditViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_add_edit)
        // Runs first so the ViewModel holds the service data and the device id before the
        // observers are attached.
        checkExtras()
        checkFlags()
        setupNavigation()
        setObservers()
    }

    private fun setObservers() {
        viewModel.observeSuccessSave().observe(this, Observer {
            finish()
        })
        viewModel.observeErrorMessage().observe(this) {
            // A null message falls back to the generic error string.
            Toast.makeText(this, it ?: getText(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        }
        viewModel.saveIconStatus.observe(this){
            // A true status hides the save button and a false one shows it.
            if (!it){
                fabSave.show()
            }else{
                fabSave.hide()
            }
        }
    }

    private fun checkExtras() {
        // When SERVICE_DATA is present, the screen is in edit mode with the parsed Data. When it
        // is absent, or parses to null, setChecklistNull is called instead.
        intent.extras?.getString(SERVICE_DATA)?.let {
            Gson().fromJson(it, Data::class.java)
        }?.let {
            viewModel.setExistingServiceData(it)
        } ?: kotlin.run {
            viewModel.setChecklistNull()
        }

        // getInt yields 0 for a missing key, so finish() runs only when there are no extras.
        intent.extras?.getInt(DEVICE_ID)?.let{
            viewModel.setDeviceId(it)
        } ?: kotlin.run {
            finish()
        }
    }

    private fun checkFlags() {
        // A blank or missing stored template shows the bottom bar. Otherwise the bar is shown only
        // when the template's view flag is true, and is left as the layout sets it when the flag
        // is false.
        ShPref.getString("key_checklist_template", "").let { jsonString ->
            if (jsonString.isNullOrBlank()) {
                bottomNavigation.setVisible()
            } else {
                val data = Gson().fromJson(jsonString, ChecklistTemplate::class.java)
                if (data.view) bottomNavigation.setVisible()
            }
        }
    }

    private fun setupNavigation(){
        fabExit.setOnClickListener {
            destroyScreen()
        }
        fabSave.setOnClickListener {
            // The ViewModel does the validation and reports the outcome through observeSuccessSave
            // or observeErrorMessage.
            viewModel.validateBeforeSend()
        }
        bottomNavigation.setupWithNavController(navController)
    }

    private fun destroyScreen(){
        // If serviceId is non-zero but the existing data's id is 0, the service is deleted before
        // closing. For example, serviceId 12 with data.id 0 calls
        // deleteServiceAfterFallbackClose(12), and the screen then waits for close to emit. Every
        // other case finishes at once.
        if (viewModel.serviceId!=0){
            viewModel.observeExistingData().value?.let { data ->
                if (data.id == 0){
                    viewModel.deleteServiceAfterFallbackClose(viewModel.serviceId)
                } else { finish() }
            } ?: kotlin.run {
                finish()
            }
        } else {
            finish()
        }

        // This observer is registered on every call and finishes the screen once the ViewModel
        // signals close.
        viewModel.close.observe(this, Observer {
            finish()
        })
    }

    override fun onBackPressed() {
        // The back button takes the same path as the exit button.
        destroyScreen()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
