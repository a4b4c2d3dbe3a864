/*
 * Drives the GPRS and SMS command screens under Robolectric against the rule's server, then reads
 * back what that server recorded. GPRS tests open GprsCommandsActivity. They either choose a
 * device and command through the pickers or build the attribute views directly, and
 * sentGprsParameters presses send and returns the recorded command's parameters. SMS tests go
 * through sendSms, which ticks devices by list position, optionally picks a template, sends, and
 * joins every recorded SMS with its id removed.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools

import android.content.*
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.testutil.*
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.gprsCommands.GprsCommandsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.smsCommand.SmsCommandsActivity
import android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands.deviceCommands.*
import android.view.*
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.Robolectric.buildActivity
import org.robolectric.shadows.*

/** GPRS commands and SMS commands. */
class CommandsTest : ToolsTest() {

    private lateinit var gprs: GprsCommandsActivity
    // A getter, not a stored value, so each use looks the container up again in whichever activity
    // gprs holds at that moment. Read it only after gprs is assigned.
    private val container get() = gprs.findViewById<ViewGroup>(R.id.llDynamicLayoutContainer)!!

    private fun sentGprsParameters(): String {
        gprs.click(R.id.fabSend)
        waitFor { ShadowToast.getTextOfLatestToast() == "Command sent" }
        // single() fails the test if the server recorded zero or several commands, so each test
        // must send exactly once.
        return rule.server.state.list("sent_commands").single().asJsonObject["parameters"].toString()
    }

    @Test
    fun gprsSendsTheCommandPickedForADevice() {
        gprs = buildActivity(GprsCommandsActivity::class.java).setup().get()
        waitFor { gprs.text(R.id.tvDevicesCount) == "4" }
        gprs.click(R.id.cvButtonSelectDevices)
        pick("Van 1")
        // waitFor retries the click until the helper reports true.
        waitFor { gprs.click(R.id.cvButtonSelectCommand) }
        pick("Periodic reporting")
        container.getChildAt(0).findViewById<View>(R.id.cvSelectorButton).performClick()
        pick("5 minutes")
        // Five minutes goes out as the string "300", which is 5 × 60 seconds.
        assertEquals("""{"frequency":"300"}""", sentGprsParameters())
    }

    @Test
    fun gprsViewPerAttributeTypeAndShownTextSent() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GprsCommandsActivity::class.java).putExtra(GprsCommandsActivity.DEVICE_ID, 2)
        // The intent carries DEVICE_ID 2, so the screen opens for that device, and the next check
        // shows the device picker stays hidden.
        gprs = buildActivity(GprsCommandsActivity::class.java, intent).setup().get()
        assertEquals(View.GONE, gprs.findViewById<View>(R.id.llDeviceSelectContainer)!!.visibility)
        gprs.prepareViewBySelectedCommand(DeviceCommandsResponse("custom", "Custom", listOf(CommandAttribute("text", "note", default = "90"),
            CommandAttribute("string", "data"), CommandAttribute("select", "mode"), CommandAttribute("number", "n"))))
        // Four attributes give three views. The text, string and select attributes each get one,
        // in that order, and the number attribute gets none.
        assertEquals(3, container.childCount)
        listOf(R.id.etInput, R.id.tilEtSingleLine, R.id.cvSelectorButton)
            .forEachIndexed { i, id -> assertNotNull(container.getChildAt(i).findViewById<View>(id)) }
        // Index 1 is the string attribute's single-line field, so the typed text goes out under
        // "data".
        container.getChildAt(1).findViewById<EditText>(R.id.tilEtSingleLine).setText("reboot")
        assertEquals("""{"note":"90","data":"reboot"}""", sentGprsParameters()) // the default unedited, the select unpicked
    }

    /** Ticks these devices and sends; what the server got. */
    private fun sendSms(vararg positions: Int, template: String? = null): String {
        // Cleared first so the waitFor below and the later toast checks see only this send's
        // toast.
        ShadowToast.reset()
        val activity = buildActivity(SmsCommandsActivity::class.java).setup().get()
        // Waits until the default message has loaded and the device button takes the click, since
        // only then does the device dialog exist.
        waitFor { activity.text(R.id.etSmsMessage) == "cpureset" && activity.click(R.id.cvButtonSelectDevices) }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Positions are indexes in the dialog's device list, and clicking an item ticks it.
        positions.forEach { dialog.listView.performItemClick(null, it, 0) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The shown count equals the number of positions ticked, "0" when none.
        assertEquals("${positions.size}", activity.text(R.id.tvSelectedDevicesNumber))
        if (template != null) {
            activity.click(R.id.cvButtonSelectTemplate)
            pick(template)
        }
        activity.click(R.id.fabSend)
        // Stops on whichever comes first, the activity finishing or any toast appearing.
        waitFor { activity.isFinishing || ShadowToast.getTextOfLatestToast() != null }
        // The server-assigned id is removed so the string depends only on message and devices.
        // When nothing was sent, the result is "".
        return rule.server.state.list("sent_sms").joinToString { it.asJsonObject.apply { remove("id") }.toString() }
    }

    @Test
    fun smsSendsTheChosenTemplateToTheSelectedDevices() {
        // Positions 0 and 2 arrive as devices 1 and 3, and the template's text replaces the
        // default message.
        assertEquals("""{"message":"getgps","devices":[1,3]}""", sendSms(0, 2, template = "Position request"))
    }

    @Test
    fun smsDevicesMatchedByPositionAndNoneSelectedRefused() {
        assertEquals("", sendSms())
        assertEquals("Select at least one device", ShadowToast.getTextOfLatestToast())
        // Device 2 gets the same name as device 1, so the next send shows the choice follows the
        // ticked position and not the name.
        rule.server.state.byId("devices", 2)!!.addProperty("name", "Van 1")
        assertEquals("""{"message":"cpureset","devices":[1,2]}""", sendSms(0, 1)) // both named "Van 1"
    }
}
