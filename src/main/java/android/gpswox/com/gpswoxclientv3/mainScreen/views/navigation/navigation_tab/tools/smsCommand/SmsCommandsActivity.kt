/*
 * Lets the user pick a message template and a set of target devices, then sends the message text
 * through SmsCommandsViewModel. onCreate asks the view model to load data, wires the back and send
 * buttons, then observes its LiveData. The device list builds a multi-choice dialog, and the
 * template list fills the message field and builds a template picker. A true success status closes
 * the screen, while false passes a generic error string to setGlobalError; error messages are
 * shown as toasts. The chosen devices are handed to the view model on OK, but the message text is
 * read from the field only when send is pressed.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.smsCommand

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.commands.smsCommands.Data
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import kotlinx.android.synthetic.main.activity_sms_commands.*
import org.jetbrains.anko.selector
import org.jetbrains.anko.toast

class SmsCommandsActivity : AppCompatActivity() {

    private val viewModel: SmsCommandsViewModel by lazy {
        ViewModelProviders.of(this).get(SmsCommandsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms_commands)

        getData()
        setNavigation()
        setObservers()
    }

    private fun setObservers() {
        viewModel.observeErrorMessage().observe(this, Observer {
            this.toast(it)
        })

        viewModel.observeSuccessStatus().observe(this, Observer {
            if (it) finish() else viewModel.setGlobalError(getString(R.string.something_wrong))
        })

        viewModel.observeDevicesList().observe(this, Observer {
            if (it != null) setDeviceSelector(it)
        })

        viewModel.observeAllTemplates().observe(this, Observer {
            if (it != null) {
                // The first template fills the title and message as the default until the user
                // picks another.
                val title = it.first()
                tvButtonTemplate.text = title.title
                etSmsMessage.setText(title.message)
                setTemplatesSelector(it)
            }
        })
    }

    private fun setTemplatesSelector(templates: List<Data>) {
        val titles: List<String> = templates.map { it.title }
        cvButtonSelectTemplate.setOnClickListener {
            // The selector index maps straight back into templates because titles was built from
            // that list in the same order.
            selector("Templates", titles) { _, index ->
                tvButtonTemplate.text = templates[index].title
                etSmsMessage.setText(templates[index].message)
            }
        }
    }

    private fun setDeviceSelector(devices: List<Device>) {

        // Names are taken with !!, so a device whose name is null throws here.
        val deviceName = devices.map { it.name!! }
        val items: ArrayList<CharSequence> = arrayListOf()
        items.addAll(deviceName)
        val builder = AlertDialog.Builder(this)

        builder.setTitle(getString(R.string.selectDevices))

        // checkedItems is shared by the dialog's toggle listener and the OK handler, and the
        // dialog is created once, so earlier ticks stay set when it is reopened.
        val checkedItems = BooleanArray(deviceName.size)
        val itemsArray = arrayOfNulls<String>(deviceName.size)
        for (index in deviceName.indices) {
            checkedItems[index] = false
            itemsArray[index] = deviceName[index]
        }
        builder.setMultiChoiceItems(itemsArray, checkedItems)
        { dialog, which, isChecked -> checkedItems[which] = isChecked }

        // Collects the positions whose flag is true. For example, flags [true, false, true] select
        // devices 0 and 2, and the counter shows 2.
        builder.setPositiveButton("OK") { _, _ ->

            var selectedItems = arrayListOf<Int>()


            for (i in checkedItems.indices) {
                if (checkedItems[i]) selectedItems.add(i)
            }


            val selectedDevices = arrayListOf<Device>()
            selectedItems.forEach {
                // Devices are matched back by position, so two devices with the same name stay
                // apart.
                selectedDevices.add(devices[it])
            }
            viewModel.setSelectedDevices(selectedDevices)

            this.tvSelectedDevicesNumber.text = selectedDevices.size.toString()
        }


        builder.setNegativeButton(getString(R.string.cancel), null)

        // A new dialog is built for each device-list emission, and the click listener below is
        // replaced, which drops any earlier selection.
        val dialog = builder.create()

        cvButtonSelectDevices.setOnClickListener {
            dialog.show()
        }
    }

    private fun getData() {
        viewModel.getData()
    }

    private fun setNavigation() {
        fabBack.setOnClickListener { finish() }

        fabSend.setOnClickListener {
            // The text is read at press time, so edits made after choosing a template are the ones
            // sent.
            viewModel.sendSmsCommand(etSmsMessage.text.toString())
        }
    }

}
