/*
 * Lets the user pick a device and a from/to date-time range, then turns that choice into JSON and
 * starts HistoryDetailsActivity with it under the "data" extra. Devices are read from the local
 * database on a background thread, and the selector is wired up on the UI thread once they arrive.
 * Each pick writes into one shared DeviceHistoryData instance. On start, presetDate fills it with
 * today from 00:00 to 23:59. The search button reads that instance and will not continue while
 * device_id is still 0.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsActivity
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.history.SearchModel
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat
import ir.mirrajabi.searchdialog.core.SearchResultListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread

class HistorySelectActivity : BaseActivity() {


    companion object {
        /**
         * These values are passed to showDateTimePicker and setDate to choose which end of the
         * range gets updated.
         */
        const val TO_DATE = 1
        const val FROM_DATE = 2
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale is. Date and time go into the
     * search object as separate strings, and the full format is used only for display.
     */
    private val dateFormatFull = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    private val dateFormatDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val dateFormatTime = SimpleDateFormat("HH:mm", Locale.US)

    private val appDatabase by lazy { AppDatabase.getDatabase(this) }

    private val finalSearchObject = DeviceHistoryData()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_select)
        prepareDevicesSelect()
        setNavigation()
        presetDate()
    }

    private fun prepareDevicesSelect() {
        doAsync {
            val list = appDatabase.devicesDao().getAllIndividualDevices()
            uiThread { prepareDeviceSelector(list) }
        }
    }

    /**
     * The SearchModel list is built once per database load, and a new dialog over that same list
     * is created on each tap.
     */
    fun prepareDeviceSelector(devices: List<Device>) {
        val devicesList = arrayListOf<SearchModel>()

        for (dev in devices) {
            devicesList.add(SearchModel(dev))
        }

        findViewById<CardView>(R.id.cvBtnSelectDevice).setOnClickListener {
            SimpleSearchDialogCompat(
                this,
                getString(R.string.devices), getString(R.string.device_name), null, devicesList,
                SearchResultListener { compat: BaseSearchDialogCompat<*>,
                                       item: SearchModel?,
                                       _: Int ->
                    setSelectedDevice(item?.device!!)
                    compat.dismiss()
                }
            ).show()
        }
    }

    private fun setSelectedDevice(device: Device) {
        // The search button appears once a device has been chosen, and the chosen id is what the
        // device_id > 0 check on search relies on.
        findViewById<FloatingActionButton>(R.id.fabSearch).show()
        finalSearchObject.device_id = device.id
        findViewById<TextView>(R.id.tvSelectedDeviceName).text = device.name
    }

    private fun presetDate() {

        // The same Calendar is changed in place between the two setDate calls. This is safe
        // because setDate formats it at once and keeps only strings. For example, the range
        // becomes today 00:00 to today 23:59; seconds are left as they are, but no format shows
        // them.
        val calendar = Calendar.getInstance(Locale.US)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        setDate(FROM_DATE, calendar)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        setDate(TO_DATE, calendar)
        setDatePickListeners()
    }

    private fun setDatePickListeners() {
        findViewById<CardView>(R.id.cvBtnSelectDateFrom).setOnClickListener { showDateTimePicker(FROM_DATE) }
        findViewById<CardView>(R.id.cvBtnSelectDateTo).setOnClickListener { showDateTimePicker(TO_DATE) }
    }

    private fun showDateTimePicker(type: Int) {
        // currentDate supplies both pickers' starting values and receives the final selection. The
        // time picker opens only after a date is chosen, so both parts are written together.
        val currentDate = Calendar.getInstance(Locale.US)
        val datePicker = DatePickerDialog(this,
            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                TimePickerDialog(this,
                    TimePickerDialog.OnTimeSetListener { _, hour, minute ->

                        currentDate.set(Calendar.MONTH, month)
                        currentDate.set(Calendar.DAY_OF_MONTH, day)
                        currentDate.set(Calendar.HOUR_OF_DAY, hour)
                        currentDate.set(Calendar.MINUTE, minute)
                        currentDate.set(Calendar.YEAR, year)
                        setDate(type, currentDate)
                    },
                    currentDate.get(Calendar.HOUR_OF_DAY),
                    currentDate.get(Calendar.MINUTE), true
                ).show()
            },
            currentDate.get(Calendar.YEAR),
            currentDate.get(Calendar.MONTH),
            currentDate.get(Calendar.DATE)
        )
        // Only the last 14 days can be selected
        datePicker.datePicker.maxDate = currentDate.timeInMillis
        // 1209600000 ms is 14 × 24 × 60 × 60 × 1000. The earliest selectable day is therefore
        // exactly 14 days before now, and maxDate stops any future day.
        datePicker.datePicker.minDate = currentDate.timeInMillis - 1209600000
        datePicker.show()
    }

    /**
     * Any type other than TO_DATE or FROM_DATE is ignored without error.
     */
    private fun setDate(type: Int, calendar: Calendar) {
        val date = dateFormatDate.format(calendar.time)
        val time = dateFormatTime.format(calendar.time)
        when (type) {
            TO_DATE -> {
                finalSearchObject.to_date = date
                finalSearchObject.to_time = time
                findViewById<TextView>(R.id.tvSelectedDateToValue).text = dateFormatFull.format(calendar.time)
            }
            FROM_DATE -> {
                finalSearchObject.from_date = date
                finalSearchObject.from_time = time
                findViewById<TextView>(R.id.tvSelectedDateFromValue).text = dateFormatFull.format(calendar.time)
            }
        }
    }

    private fun setNavigation() {

        findViewById<FloatingActionButton>(R.id.fabExit).setOnClickListener { finish() }

        findViewById<FloatingActionButton>(R.id.fabSearch).setOnClickListener {
            // Gson uses the property names as JSON keys, for example
            // {"device_id":5,"from_date":"2024-01-01",...}, so renaming a property changes the
            // payload.
            val obj = Gson().toJson(finalSearchObject)

            // device_id keeps its default of 0 until a device is picked, so 0 means nothing has
            // been selected yet.
            if (finalSearchObject.device_id > 0) {
                startActivity<HistoryDetailsActivity>("data" to obj)
            } else {
                val toast = Toast.makeText(this, "Device not selected!", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    /**
     * This is a nested class, not an inner one, so it holds no reference to the activity and only
     * its five properties are serialised.
     */
    class DeviceHistoryData(
        var device_id: Int = 0,
        var from_date: String = "",
        var to_date: String = "",
        var from_time: String = "",
        var to_time: String = ""
    )
}
