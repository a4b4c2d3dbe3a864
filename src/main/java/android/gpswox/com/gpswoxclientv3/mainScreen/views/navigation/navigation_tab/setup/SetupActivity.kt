/*
 * Shows the setup form and saves it. On first creation it adds MainSetupFragment and starts the
 * load in SetupSharedViewModel. The save button sends the current setupSaveObject; the activity
 * then either toasts and closes or shows the error.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main.MainSetupFragment
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Hosts MainSetupFragment; the save button sends the setup and closes the screen on success. */
class SetupActivity : BaseActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(SetupSharedViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)
        // Only on first creation: a reload after rotation would copy the saved server values over
        // the choices the user had not yet saved.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flSetupContainer, MainSetupFragment.newInstance())
                .commit()
            viewModel.loadSetupData()
        }
        // Set on every creation because the button is rebuilt with the layout.
        findViewById<FloatingActionButton>(R.id.fabSave)!!.setOnClickListener { viewModel.saveSetupData() }
        viewModel.observeSaveResult().observe(this, Observer {
            if (it.success) {
                Toast.makeText(this, R.string.setup_saved, Toast.LENGTH_SHORT).show()
                finish()
            } else {
                // Falls back to a generic text when the failure carries no message.
                Toast.makeText(this, it.message ?: getString(R.string.setup_save_failed), Toast.LENGTH_SHORT).show()
            }
        })
    }
}
