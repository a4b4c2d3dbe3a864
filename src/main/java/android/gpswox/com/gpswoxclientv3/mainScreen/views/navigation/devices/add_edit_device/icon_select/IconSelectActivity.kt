package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.viewmodels.IconSelectViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.views.RotatingIconsFragment
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

/**
 * Icon picker (request 199): a pick returns RESULT_OK with "icon_result_data" (the icon id) and
 * "icon_result_type"; back leaves RESULT_CANCELED.
 */
class IconSelectActivity : AppCompatActivity() {

    private val viewModel: IconSelectViewModel by lazy {
        ViewModelProviders.of(this).get(IconSelectViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            viewModel.setSelectedIconId(intent.getIntExtra("icon_id_extra", 0))
            supportFragmentManager.beginTransaction().add(android.R.id.content, RotatingIconsFragment()).commit()
        }
        viewModel.observeIconResult().observe(this) { map ->
            setResult(RESULT_OK, Intent().putExtra("icon_result_data", map[13]!!.toInt()).putExtra("icon_result_type", map[11]))
            finish()
        }
        viewModel.observeErrorMessage().observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
