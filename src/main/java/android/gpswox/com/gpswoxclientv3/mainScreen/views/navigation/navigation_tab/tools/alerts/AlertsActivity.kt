/*
 * Shows the user's alerts in a vertical list with a loader that is hidden once a list arrives.
 * onCreate asks the view model to load alerts, then wires navigation, builds the adapter whose
 * delete and active-toggle callbacks go back to the view model, and subscribes to its error and
 * list LiveData.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.utils.adapters.AlertsAdapter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_alerts.*

class AlertsActivity : AppCompatActivity() {

    private val viewModel: AlertsViewModel by lazy {
        ViewModelProviders.of(this).get(AlertsViewModel::class.java)
    }

    private lateinit var adapter : AlertsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alerts)

        // Loading starts before observers exist; LiveData hands its latest value to an observer
        // once it subscribes, so an early result is still shown.
        viewModel.getAllAlerts()
        setupNavigation()
        // Must run before setupObservers, since the list observer uses the lateinit adapter.
        setupAdapter()
        setupObservers()
    }

    private fun setupObservers() {

        viewModel.observeErrorMessage().observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })

        viewModel.observeAlertsList().observe(this, Observer { alertsList ->


            alertsList.forEach {
                Log.i("Fdsfdsfd", "${it.name} status: ${it.active}")
            }

            // Hidden on every emission, including an empty list.
            pbLoader.visibility = View.GONE
            adapter.submitList(alertsList)
        })

    }

    private fun setupAdapter() {
        adapter = AlertsAdapter(
            { },
            {
               viewModel.deleteAlert(it)
            },
            {
                viewModel.editActiveStatus(it)
            })

        rvAlerts.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvAlerts.adapter = adapter
    }

    private fun setupNavigation() {
        fabExit.setOnClickListener {
            finish()
        }

        fabAdd.setOnClickListener {

        }
    }
}
