/*
 * Tests AlertDetailViewModel alone, with an in-memory AlertsRepository. Its getAddAlertData
 * supplies two devices, two alert types and two geofences, and its addAlertAsField records the
 * posted body in sent. The view model is started and idled at construction, so the form data is
 * loaded before each test runs. save() triggers saveAlert and returns the error message value, a
 * string resource id. The tests fill fields step by step and check which rule refuses the save
 * and, once it passes, the exact JSON sent.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.*
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.*
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.testutil.idle
import androidx.lifecycle.SavedStateHandle
import okhttp3.RequestBody
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlertDetailViewModelTest {

    private var sent: String? = null

    /** Form data: devices 7, 8; an integer and a multiselect type; geofences 21, 22. Keeps the posted body. */
    private val repository = object : AlertsRepository {
        // Calls to these throw NotImplementedError, so a test fails if the view model reaches
        // them.
        override fun observeAlerts() = TODO()
        override suspend fun refreshAlerts() = TODO()
        override suspend fun deleteAlert(alertId: Int) = TODO()
        override suspend fun changeAlertActive(alertId: Int, active: Boolean) = TODO()
        override suspend fun getAddAlertData() = ResultWrapper.Success(AddAlertDataNetworkResponse(
            listOf(AlertDevice(7, "Van"), AlertDevice(8, "Truck")),
            listOf(AlertType("overspeed", "Overspeed", listOf(AttributeX("integer", "Speed limit"))),
                AlertType("geofence_in", "In", listOf(AttributeX("multiselect", "Zones", listOf(AttributeOption(21, "Depot"), AttributeOption(22, "Port")))))),
            listOf(AlertGeofence(21, "#f00", "Depot"), AlertGeofence(22, "#0f0", "Port"))))
        override suspend fun addAlertAsField(requestBody: RequestBody): ResultWrapper<SuccessResponse> {
            // Writes the body into an okio Buffer and reads it as UTF-8 text, so the JSON can be
            // compared as a string.
            sent = Buffer().also { requestBody.writeTo(it) }.readUtf8()
            return ResultWrapper.Success(SuccessResponse(1))
        }
    }

    private val vm = AlertDetailViewModel(SavedStateHandle(), repository, RuntimeEnvironment.getApplication()).apply { start(); idle() }

    /**
     * idle() lets the save's work finish before the message is read.
     */
    private fun save() = vm.saveAlert().also { idle() }.let { vm.errorMessageAsString.value }

    @Test
    fun saveNeedsNameDevicesAndTypeThenPostsTheBodyWithOneZone() {
        // Checks run in order, name then devices then type, and each save reports the first one
        // missing. None of them posts a body.
        assertEquals(R.string.text_error_alert_name, save())
        vm.name.value = "Speeding"
        assertEquals(R.string.text_error_device_select, save())
        // Selection is by index, so index 1 is device id 8.
        vm.saveSelectedDevices(intArrayOf(1))
        assertEquals(R.string.error_text_alert_type, save())
        assertNull(sent)

        vm.newTypeSelected(0)
        vm.typeValueString.value = "90"
        // Pressing zone 1 leaves zoneOut off and shows the geofence list. Pressing zone 2 then
        // replaces it and leaves zoneIn off.
        vm.zonePressed(1, true)
        assertEquals(listOf(1, false, true), listOf(vm.alertZoneItem.zone, vm.zoneOut.value, vm.displayGoefenceList.value))
        vm.zonePressed(2, true)
        assertEquals(listOf(2, false), listOf(vm.alertZoneItem.zone, vm.zoneIn.value))
        // Geofence indexes 0 and 1 are sent as ids 21 and 22 under "zones".
        vm.saveSelectedGeofences(intArrayOf(0, 1))
        vm.notificationPressed(true)
        vm.notificationSmsPressed(true)
        save()
        // The body up to the notifications object: name, device 8, the type, its typed value under
        // the type's name, zone 2 and both geofence ids.
        assertEquals("""{"name":"Speeding","devices":[8],"type":"overspeed","overspeed":"90","zone":2,"zones":[21,22],"notifications"""",
            sent!!.substringBefore(":{"))
        // Push and SMS are on as pressed, email stays off with an empty address, and exit turns
        // true after the accepted save.
        assertTrue(sent!!.endsWith(""""push":{"is_active":true},"email":{"is_active":false,"email":""},"sms":{"is_active":true,"sms_gateway_alert":""}}}"""))
        assertEquals(true, vm.exit.value)
    }

    @Test
    fun typeDecidesTheValueFieldAndMultiselectSendsOptionIds() {
        vm.newTypeSelected(0)
        // An integer attribute shows the text field with the attribute name as hint. A multiselect
        // shows the list card and offers the option names.
        assertEquals(listOf(true, false, "Speed limit"), listOf(vm.displayTypeEditTextLayout.value, vm.displayTypeListCard.value, vm.typeHint.value))
        vm.newTypeSelected(1)
        assertEquals(listOf(false, true, listOf("Depot", "Port")), listOf(vm.displayTypeEditTextLayout.value, vm.displayTypeListCard.value, vm.attributeList))
        // Option index 1 is Port, which is sent as id 22.
        vm.saveSelectedTypeAttributes(intArrayOf(1))
        vm.name.value = "Port"
        vm.saveSelectedDevices(intArrayOf(0))
        // Switching the zone off again drops zone and zones from the body.
        vm.zonePressed(1, true)
        vm.zonePressed(1, false)
        vm.notificationPressed(true)
        vm.notificationPressed(false)
        save()
        // The option ids go under the type's name; notifications switched off are not sent.
        assertEquals("""{"name":"Port","devices":[7],"type":"geofence_in","geofence_in":[22]}""", sent)
    }
}
