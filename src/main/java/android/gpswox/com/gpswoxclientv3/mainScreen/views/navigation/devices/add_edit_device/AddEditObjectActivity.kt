/*
 * Hosts the device editor: this activity and DeviceMainInfoFragment share AddEditSharedViewModel,
 * and the activity's save button asks it to save. Any value from observeSaved finishes the screen,
 * and each error message is shown as a toast.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.fragments.DeviceMainInfoFragment
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson

/** Edits the device of the "edit_device_extra" JSON, or adds a device without it. */
class AddEditObjectActivity : AppCompatActivity() {

    private val viewModel: AddEditSharedViewModel by lazy {
        ViewModelProviders.of(this).get(AddEditSharedViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_object)
        // Only on a fresh start: after recreation the view model still holds the device and the
        // fragment manager restores the fragment.
        if (savedInstanceState == null) {
            intent.getStringExtra("edit_device_extra")?.let { viewModel.setDevice(Gson().fromJson(it, Device::class.java)) }
            supportFragmentManager.beginTransaction().add(R.id.deviceInfoContainer, DeviceMainInfoFragment()).commit()
        }
        findViewById<View>(R.id.fabSave)!!.setOnClickListener { viewModel.save() }
        // Finishes on any emitted value, whatever it is.
        viewModel.observeSaved().observe(this) { finish() }
        viewModel.observeErrorMessage().observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
