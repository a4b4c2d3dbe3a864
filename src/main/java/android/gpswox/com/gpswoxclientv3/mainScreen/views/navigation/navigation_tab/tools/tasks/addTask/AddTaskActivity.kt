/*
 * Lets the user fill in a task form and returns the result to the caller as JSON. Text fields,
 * date-time pickers, place-picker results and the device and priority selectors each write
 * straight into the item that AddTaskViewModel exposes through getAddTaskItem(). onCreate wires
 * the buttons, listeners and observers before asking the view model to load devices and
 * priorities, which then arrive through those observers. Save hides its button and calls
 * saveTask(). The view model then emits either an error, which brings the button back and shows a
 * toast, or a save object, which Gson serialises into the result intent before the activity
 * finishes.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.addTask

import android.app.Activity
import android.content.Intent
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.placePicker.PlacePickerActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.placePicker.PlacePickerData
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.gpswox.android.Tasks.addTask.AddTaskViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_add_task.*
import org.jetbrains.anko.selector
import org.jetbrains.anko.startActivityForResult

class AddTaskActivity : AppCompatActivity() {

    companion object {
        /**
         * This is the extra key under which the saved object's JSON is returned to the caller.
         */
        const val DATA_OBJECT:String="data_object_save"
        /**
         * These time-type codes are only compared with each other: showDateTimePicker passes them
         * through and setDate picks the field by them.
         */
        const val PICKUP_FROM_TIME = -44
        const val PICKUP_TO_TIME = -2
        const val DELIVER_FROM_TIME = 1
        const val DELIVER_TO_TIME = 2
        /**
         * onActivityResult matches on these request codes to decide whether a picked place fills
         * the pickup address or the delivery address.
         */
        const val REQUEST_PICKUP_ADDRESS = 91
        const val REQUEST_DELIVERY_ADDRESS = 92
    }

    /**
     * All four stored times use this format. For example, hour 9 and minute 5 give a time part of
     * "09:05".
     */
    private val dateFormatFull = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private val dateFormatDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val dateFormatTime = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * The view model is scoped to this activity and holds the task item that every field writes
     * into.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(AddTaskViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_task)
        setNavigation()
        setListeners()
        setObservers()
        getDataForEditing()

    }

    private fun setObservers() {
        // The devices button does nothing until the first list arrives, and each new list replaces
        // its click listener. Every device must have a non-null name, because !! throws otherwise.
        viewModel.observeDevicesList().let { liveData ->
            liveData.observe(this, Observer { list ->
                val listTitles = list?.map { it.name!! }

                this@AddTaskActivity.cvBtnDevices.setOnClickListener {
                    if (listTitles != null)
                        // Anko's selector shows the titles in a dialog. The handler receives the
                        // same list, so a clicked index maps to the matching device.
                        this@AddTaskActivity.selector("Devices", listTitles,
                                devicesSelectionHandler(
                                        list,
                                        this@AddTaskActivity
                                ))
                }
            })
        }
        viewModel.observeErrorMessage().let { liveData ->
            liveData.observe(this, Observer { data ->
                fabSave.show()
                Toast.makeText(this, data.toString(), Toast.LENGTH_SHORT).apply {
                    show()
                }
            })
        }
        // Like the devices button, the priorities button only becomes active once priorities
        // arrive. The titles are rebuilt from the captured list on each click.
        viewModel.observeTaskPriorities().let { liveData ->
            liveData.observe(this, Observer { list ->
                cvBtnTaskPriority.setOnClickListener {
                    val listTitles = list?.map { it.title }
                    if (listTitles != null) {
                        this@AddTaskActivity.selector("Priorities", listTitles, prioritiesSelectionHandler(
                                priorities = list,
                                context = this@AddTaskActivity))
                    }
                }

            })
        }

        viewModel.observeSaveObject().let { liveData ->
            liveData.observe(this, Observer { data ->
                val gson =Gson()
                    val sData=gson.toJson(data)

                // The JSON goes into the intent that launched this activity, and that same intent
                // is returned as the result. The caller must read the DATA_OBJECT string and parse
                // it with Gson.
                intent.putExtra(DATA_OBJECT,sData)
                    setResult(Activity.RESULT_OK, intent)

                finish()
            })
        }
    }

    /**
     * This only starts the loads; the results reach the UI through the observers set up in
     * setObservers.
     */
    private fun getDataForEditing() {
        viewModel.getDevicesList()
        viewModel.getTaskPriorities()
    }

    private fun setListeners() {
        cvBtnTaskPickFromTime.setOnClickListener {
            showDateTimePicker(PICKUP_FROM_TIME)
        }
        cvBtnTaskPickToTime.setOnClickListener {
            showDateTimePicker(PICKUP_TO_TIME)
        }
        cvBtnTaskDeliverFromTime.setOnClickListener {
            showDateTimePicker(DELIVER_FROM_TIME)
        }
        cvBtnTaskDeliverToTime.setOnClickListener {
            showDateTimePicker(DELIVER_TO_TIME)
        }
        // Both address buttons open PlacePickerActivity, one through an explicit Intent and one
        // through Anko's helper. Only the request code tells the two results apart.
        cvBtnTaskPickupAddress.setOnClickListener {
            val intent=Intent(this,PlacePickerActivity::class.java)
            startActivityForResult(intent,
                    REQUEST_PICKUP_ADDRESS)
        }
        cvBtnTaskDeliveryAddress.setOnClickListener {
            startActivityForResult<PlacePickerActivity>(
                    REQUEST_DELIVERY_ADDRESS)
        }
        // Each keystroke copies the whole current text into the item, so the item always matches
        // the field. A null sequence is skipped.
        etTaskComment.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!=null)
                    viewModel.getAddTaskItem().comment=s.toString()
            }

        })
        etTaskInvoiceNumber.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!=null)
                    viewModel.getAddTaskItem().invoice_number=s.toString()
            }

        })

        etTaskTitle.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!=null)
                    viewModel.getAddTaskItem().title=s.toString()
            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled pick leaves the address fields and the item
        // unchanged.
        if (resultCode== Activity.RESULT_OK){
            when(requestCode){
                REQUEST_PICKUP_ADDRESS->{
                    // Both branches read the place from the same extra key; the request code alone
                    // decides which address it fills.
                    val resultString=data?.getStringExtra("pickup_address_info")
                    if (resultString!=null){
                        Log.e("data",resultString)
                        val placeData=Gson().fromJson<PlacePickerData>(resultString,
                                PlacePickerData::class.java)
                        tvSelectedPickUpAddressValue.text=placeData?.address
                        viewModel.getAddTaskItem().pickup_address=placeData.address
                        // If latLng is null, the safe call yields null and toString() turns it
                        // into the string "null", which is what gets stored.
                        viewModel.getAddTaskItem().pickup_address_lat=placeData.latLng?.latitude.toString()
                        viewModel.getAddTaskItem().pickup_address_lng=placeData.latLng?.longitude.toString()
                    }
                }
                REQUEST_DELIVERY_ADDRESS->{
                    val resultString=data?.getStringExtra("pickup_address_info")
                    if (resultString!=null){
                        Log.e("data",resultString)
                        val placeData=Gson().fromJson<PlacePickerData>(resultString,
                                PlacePickerData::class.java)
                        tvSelectedDeliveryAddressValue.text=placeData.address
                        viewModel.getAddTaskItem().delivery_address=placeData.address
                        viewModel.getAddTaskItem().delivery_address_lat=placeData.latLng?.latitude.toString()
                        viewModel.getAddTaskItem().delivery_address_lng=placeData.latLng?.longitude.toString()
                    }
                }
            }
        }
    }

    private fun setNavigation() {
        fabClose.setOnClickListener {
            finish()
        }
        fabSave.setOnClickListener {
            // Hiding the button blocks repeated saves while one is pending. Only an error message
            // shows it again; a successful save finishes the activity.
            fabSave.hide()
            viewModel.saveTask()
        }
    }

    /**
     * A date dialog opens at the current date. Once a date is chosen, a 24-hour time dialog opens
     * at the current time. Both choices are written into the same Calendar, which is then handed
     * to setDate with the type code.
     */
    private fun showDateTimePicker(type: Int) {
        val currentDate = Calendar.getInstance(Locale.getDefault())
        val date = DatePickerDialog(this@AddTaskActivity,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                TimePickerDialog(this@AddTaskActivity,
                        TimePickerDialog.OnTimeSetListener { _, hourOfDay,
                                                             minute ->
                    currentDate.set(Calendar.YEAR, year)
                    currentDate.set(Calendar.MONTH, monthOfYear)
                    currentDate.set(Calendar.DATE, dayOfMonth)
                    currentDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    currentDate.set(Calendar.MINUTE, minute)

                    setDate(type, currentDate)
                }, currentDate.get(Calendar.HOUR_OF_DAY),
                        currentDate.get(Calendar.MINUTE), true).apply {
                    show()
                }
            }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
        currentDate.get(Calendar.DATE))
        // minDate is set from the Calendar before any choice is made, so days before today cannot
        // be picked. It limits only the date, so an earlier time on today can still be chosen.
        date.datePicker.minDate = currentDate.timeInMillis
        date.show()
    }

    /**
     * This formats the Calendar once, then writes the same string both to the label and to the
     * item field chosen by type. A type that matches no branch changes nothing.
     */
    private fun setDate(type: Int, tempCal: Calendar) {
        val selectedDate = dateFormatFull.format(tempCal.time)

        when (type) {
            PICKUP_FROM_TIME ->{
                tvPickFromTimeValue.text = selectedDate
                viewModel.getAddTaskItem().pickup_time_from=selectedDate
            }
            PICKUP_TO_TIME -> {tvPickToTimeValue.text = selectedDate
                viewModel.getAddTaskItem().pickup_time_to=selectedDate
            }
            DELIVER_FROM_TIME ->{ tvDeliverFromTimeValue.text = selectedDate
                viewModel.getAddTaskItem().delivery_time_from=selectedDate
            }
            DELIVER_TO_TIME ->{
                tvDeliverToTimeValue.text = selectedDate
                viewModel.getAddTaskItem().delivery_time_to=selectedDate
            }
        }

    }


}
