/*
 * Lets the user pick a device, pick one of its GPRS commands, fill in that command's parameters
 * and send it. onCreate either loads the device list through the view model or, when a device id
 * arrives in the intent extras, hides the device picker and requests that device's commands
 * directly. Observers react to the view model's streams: the device list fills the device
 * selector, a device's command list fills the command selector, and errors or a successful send
 * show toasts. Choosing a command rebuilds the input views, each holding its value as a
 * ParameterToSend tag, and the send button gathers those tags into a map for the view model.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands.DevicesGpr
import android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands.deviceCommands.DeviceCommandsResponse
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.jetbrains.anko.selector

class GprsCommandsActivity : AppCompatActivity() {

    /**
     * Resolved on first access, which happens in onCreate; ViewModelProviders scopes the instance
     * to this activity.
     */
    private val viewModel: GprsCommandsViewModel by lazy { ViewModelProviders.of(this)[GprsCommandsViewModel::class.java] }

    companion object {
        /**
         * Intent extra key for a device id that skips the device picker.
         */
        const val DEVICE_ID = "device_id_incoming"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gprs_commands)

        // A missing intent, missing extras or a missing key all give 0, so 0 means that no device
        // was preselected.
        val incomingDeviceId : Int = intent?.extras?.getInt(DEVICE_ID) ?: 0
        if (incomingDeviceId != 0) {
            findViewById<LinearLayout>(R.id.llDeviceSelectContainer).visibility = View.GONE
            viewModel.getSelectedDeviceCommands(incomingDeviceId.toString())
        } else {
            getData()
        }
        setNavigation()
        setObservers()
    }

    private fun setObservers() {
        viewModel.observeErrorMessage().observe(this, androidx.lifecycle.Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })
        viewModel.observeSuccessStatus().observe(this, androidx.lifecycle.Observer {
            if (it) {
                Toast.makeText(this, R.string.gprsCommandSent, Toast.LENGTH_SHORT).show()
            }
        })
        viewModel.observerCommandsData().observe(this, androidx.lifecycle.Observer {
            // Each new device list replaces the click listener, so the picker always offers the
            // latest list.
            setDeviceSelector(it.devicesGprs)
        })
        viewModel.observeDeviceCommands().observe(this , androidx.lifecycle.Observer { selectedDeviceCommands ->
            setCommandsSelector(selectedDeviceCommands)
        })
    }

    private fun setCommandsSelector(commands : List<DeviceCommandsResponse>) {
        // Titles keep the order of commands, so the picked position indexes straight back into
        // commands.
        val titles = commands.map { it.title }
        findViewById<CardView>(R.id.cvButtonSelectCommand).setOnClickListener {
            selector("Select Command", titles, onClick = { _, position ->
                prepareViewBySelectedCommand(commands[position])
            })
        }
        // The command picker stays hidden until some device's commands have arrived.
        findViewById<LinearLayout>(R.id.llCommandsSelectorContainer).visibility = View.VISIBLE
    }

    // Builds one input view per command attribute; each view keeps its value as a ParameterToSend tag
    fun prepareViewBySelectedCommand(selected: DeviceCommandsResponse) {
        // Clearing first means only the newly selected command's inputs can be collected by
        // sendCommand.
        findViewById<LinearLayout>(R.id.llDynamicLayoutContainer).removeAllViews()
        // The command type is kept on the view model, not in the parameter map that sendCommand
        // builds.
        viewModel.selectedCommandType = selected.type

        if (!selected.attributes.isNullOrEmpty()) {
            for (attribute in selected.attributes) {
                // Attributes of any other type get no view, so they never contribute a value to
                // the send.
                when (attribute.type) {
                    "text" -> {
                        val view = layoutInflater.inflate(R.layout.dynamic_text, null)
                        findViewById<LinearLayout>(R.id.llDynamicLayoutContainer).addView(view)
                        view.findViewById<TextInputLayout>(R.id.tilContainer).hint = attribute.title
                        view.findViewById<TextInputEditText>(R.id.etInput).setText(attribute.default)
                        view.findViewById<TextView>(R.id.tvHint).text = attribute.description
                        // Each change replaces the tag with the attribute name and the current
                        // text.
                        view.findViewById<TextInputEditText>(R.id.etInput).onTextChange {
                            view.setTag(R.id.VIEW_TAG, ParameterToSend(attribute.name, it.toString()))
                        }
                    }
                    "string" -> {
                        val view = layoutInflater.inflate(R.layout.dynamic_input_single_line, null)
                        findViewById<LinearLayout>(R.id.llDynamicLayoutContainer).addView(view)
                        view.findViewById<TextInputLayout>(R.id.tilSingleLine).hint = attribute.title
                        view.findViewById<TextInputEditText>(R.id.tilEtSingleLine).setText(attribute.default)
                        view.findViewById<TextInputEditText>(R.id.tilEtSingleLine).onTextChange {
                            view.setTag(R.id.VIEW_TAG, ParameterToSend(attribute.name, it.toString()))
                        }
                    }
                    "select" -> {
                        val view = layoutInflater.inflate(R.layout.dynamic_selector, null)
                        findViewById<LinearLayout>(R.id.llDynamicLayoutContainer).addView(view)
                        view.findViewById<TextView>(R.id.tvSelectorText).text = attribute.title
                        view.findViewById<CardView>(R.id.cvSelectorButton).setOnClickListener {
                            // Option titles keep the order of options, so pos picks the matching
                            // option; the tag stores that option's id, not its displayed title.
                            val selectOptions = attribute.options.map { it.title }
                            selector("Select ${attribute.title}", selectOptions, onClick = { _, pos ->
                                view.findViewById<TextView>(R.id.tvSelectorText).text = selectOptions[pos]
                                view.setTag(R.id.VIEW_TAG, ParameterToSend(attribute.name, attribute.options[pos].id))
                            })
                        }
                    }
                }
            }
        }
    }

    private fun setDeviceSelector(devicesGprs: List<DevicesGpr>) {
        // Shows how many devices the whole list holds.
        findViewById<TextView>(R.id.tvDevicesCount).text = devicesGprs.size.toString()
        val devices = devicesGprs.map { it.value }
        findViewById<CardView>(R.id.cvButtonSelectDevices).setOnClickListener {
            // The commands for the picked device come back through observeDeviceCommands, which
            // rebuilds the command picker.
            selector("Select Device", devices, onClick = { _, position ->
                viewModel.getSelectedDeviceCommands(devicesGprs[position].id.toString())
            })
        }
    }

    private fun getData() {
        viewModel.getData()
    }

    private fun setNavigation() {
        findViewById<FloatingActionButton>(R.id.fabBack).setOnClickListener {
            finish()
        }

        findViewById<FloatingActionButton>(R.id.fabSend).setOnClickListener {
            sendCommand()
        }
    }

    private fun sendCommand() {
        val data = mutableMapOf<String, Any>()
        with(findViewById<LinearLayout>(R.id.llDynamicLayoutContainer)) {
            // Children are read in layout order, so if two attributes share a name, the later
            // view's value overwrites the earlier one in the map.
            for (i in 0 until childCount) {
                with(getChildAt(i)) {
                    // Views with no tag are skipped, so a select is sent only after an option has
                    // been picked; a text field is sent with the text it shows.
                    val childTag = getTag(R.id.VIEW_TAG)
                    childTag?.let {
                        // The cast relies on prepareViewBySelectedCommand being the only code
                        // shown that sets VIEW_TAG, always with a ParameterToSend.
                        val tagData = it as ParameterToSend
                        data[tagData.parameter] = tagData.value
                    }
                }
            }
        }
        // When no input carries a tag, for example a command with no attributes, an empty map is
        // sent.
        viewModel.sendCommand(data)
    }
}
