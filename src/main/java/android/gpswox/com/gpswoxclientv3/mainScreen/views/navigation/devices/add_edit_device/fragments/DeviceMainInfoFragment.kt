/*
 * Edits a device's main details (name, IMEI, optional expiration date and marker icon) inside an
 * add/edit screen whose state lives in an AddEditSharedViewModel owned by the host activity. Once
 * the activity exists, stored values are copied into the fields. Then listeners are attached that
 * write every edit back to the view model. Last, LiveData flags are observed that show, hide,
 * enable or disable the fields. Choosing an icon starts IconSelectActivity with request code 199;
 * onActivityResult then stores either an icon id or parsed arrow colors in the view model.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.AddEditSharedViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.IconSelectActivity
import android.gpswox.com.gpswoxclientv3.models.edit_device.ArrowsColorsModel
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_device_main_info.view.*
import java.util.Calendar

class DeviceMainInfoFragment : Fragment() {

    /**
     * Scoped to the activity rather than the fragment, so sibling fragments of the same screen
     * read and write the same values; activity!! throws if this is first touched while detached.
     */
    private val sharedViewModel: AddEditSharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(AddEditSharedViewModel::class.java)
    }

    /**
     * Set in onCreateView; setListeners reads it, so it must run after the view is inflated.
     */
    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_device_main_info, container, false)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Stored values must be loaded before listeners exist: otherwise checking the box would
        // fire its listener while the date field is still empty, set the view model date to "" and
        // then write "" back into the field, losing the stored date.
        checkForData()
        setListeners()
        setObservers()
    }

    private fun checkForData() {
        if (sharedViewModel.deviceName != null && sharedViewModel.deviceName != "")
            requireView().etObjectName.setText(sharedViewModel.deviceName)
        if (sharedViewModel.deviceImei != "")
            requireView().etObjectImei.setText(sharedViewModel.deviceImei)

        if (sharedViewModel.deviceExpirationDate != "") {
            // Reached only with a non-empty date, so the box is always checked here; with no date
            // the box and date row keep their layout defaults.
            requireView().cbHasExpiration.isChecked = sharedViewModel.deviceExpirationDate != ""
            requireView().llDateExpiration.visibility = View.VISIBLE
            requireView().etObjectExpirationDate.setText(sharedViewModel.deviceExpirationDate)
        }
    }

    private fun setListeners() {
        rootView.etObjectName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Fires on every keystroke and on setText, so the view model always mirrors the field;
            // a null sequence leaves the stored name unchanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null)
                    sharedViewModel.deviceName = s.toString()
            }

        })

        rootView.etObjectImei.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Same mirroring as the name field, for the IMEI.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null)
                    sharedViewModel.deviceImei = s.toString()
            }

        })

        rootView.etObjectExpirationDate.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Also fires when the date picker or checkDorData calls setText, writing the same
            // value back.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null)
                    sharedViewModel.deviceExpirationDate = s.toString()
            }

        })

        // Toggling hides or shows only the date row; the checkbox state itself is not stored, only
        // whether the date is empty.
        rootView.cbHasExpiration.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().llDateExpiration.visibility = View.VISIBLE
                // The date shown is the one saved again.
                sharedViewModel.deviceExpirationDate = requireView().etObjectExpirationDate.text.toString()
            } else {
                requireView().llDateExpiration.visibility = View.GONE
                // Only the view model is cleared; the text field keeps its old text until it is
                // edited, a date is picked or the box is checked again.
                sharedViewModel.deviceExpirationDate = ""
            }
        }

        requireView().ivDatePicker.setOnClickListener {
            // The dialog opens on today's date, not on the stored expiration date.
            val c = Calendar.getInstance()

            val dialog =
                DatePickerDialog(requireContext(),
                    OnDateSetListener { _, year, month, dayOfMonth ->
                        // DatePicker months are zero-based
                        val chosenDate = "$year-${month + 1}-$dayOfMonth"
                        // No zero padding is added, so month index 2 and day 5 give "<year>-3-5".
                        sharedViewModel.deviceExpirationDate = chosenDate
                        requireView().etObjectExpirationDate.setText(chosenDate)
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
                )
            dialog.show()
        }

        requireView().btnMarkerImage.setOnClickListener {
            val intent = Intent(activity, IconSelectActivity::class.java)
            // An icon id of 0 is taken as "no icon", so the current arrow colors are sent as JSON
            // instead; exactly one of the two extras is set.
            if (sharedViewModel.deviceIconId != 0)
                intent.putExtra("icon_id_extra", sharedViewModel.deviceIconId)
            else
                intent.putExtra("arrow_json_extra", Gson().toJson(sharedViewModel.deviceArrowInfo))
            // Started from the fragment, so the result arrives in this fragment's onActivityResult
            // under the same code 199.
            startActivityForResult(intent, 199)
        }

    }

    /**
     * Only code 199 is handled; on success the view model gets either an icon id with its type or
     * arrow color data, chosen by the runtime type of the returned extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.e("onResult", "onActivityResult called")
        when (requestCode) {
            199 -> {
                Log.e("onResult", "ICON_ID_REQUEST_CODE called")
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Log.e("onResult", "RESULT_OK called")
                        // The result is either an icon id or the arrow colors as JSON
                        data?.extras?.get("icon_result_data")?.let { eventDataObj ->
                            when(eventDataObj) {
                                is Int -> {
                                    // Falls back to "icon" when the type extra is absent; the !!
                                    // throws only if the extras bundle itself is gone.
                                    val type = data.extras?.getString("icon_result_type", "icon")!!
                                    Toast.makeText(requireActivity(), "Device icon id: $eventDataObj", Toast.LENGTH_SHORT).show()
                                    Log.e("onResult", "$eventDataObj called")

                                    // The type string is passed through unchanged to the view
                                    // model.
                                    sharedViewModel.setDeviceIconId(type, eventDataObj)
                                }

                                is String ->  {
                                    try {
                                        // Gson returns null for empty input, which is replaced by
                                        // a default ArrowsColorsModel; malformed JSON throws
                                        // instead and is caught below, leaving the view model
                                        // untouched.
                                        val deviceArrowData = Gson().fromJson(eventDataObj, ArrowsColorsModel::class.java) ?: ArrowsColorsModel()
                                        sharedViewModel.setDeviceArrowIconData(deviceArrowData)
                                    } catch (ex: Exception) {
                                        Toast.makeText(requireActivity(), "Error while getting arrow data", Toast.LENGTH_SHORT).show()
                                        Log.e("Exception", "Exception : $ex")
                                        Log.e("Exception", "CustomEventData : $eventDataObj")
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                    // Cancelling leaves the stored icon id and arrow data as they were; only a
                    // message is shown.
                    Activity.RESULT_CANCELED -> {
                        Log.e("onResult", "RESULT_CANCELED called")
                        Toast.makeText(requireActivity(), "Device icon will be arrow, because not selected", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Any other request code only produces a toast and a log line.
                Toast.makeText(requireActivity(), "Result else, code $requestCode", Toast.LENGTH_SHORT).show()
                Log.e("onResult", "Result else, code $requestCode")
            }
        }
    }

    /**
     * Each "View" observer shows or hides a field; each "Edit" observer only toggles enabled.
     */
    private fun setObservers() {
        // Bound to viewLifecycleOwner, so observers stop when the view is destroyed and are not
        // duplicated across view recreations; a null value counts as false and hides the field.
        sharedViewModel.deviceNameView.observe(viewLifecycleOwner, Observer {
            if (it == true)
                requireView().tiObjectName.visibility = View.VISIBLE
            else
                requireView().tiObjectName.visibility = View.GONE
        })
        // False only disables the name field.
        sharedViewModel.deviceNameEdit.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                requireView().etObjectName.isEnabled = true
            } else {
                requireView().etObjectName.isEnabled = false
            }
        })

        // Hides the whole input layout for the IMEI, not only the text field.
        sharedViewModel.deviceImeiView.observe(viewLifecycleOwner, Observer {
            if (it == true)
                requireView().tiObjectImei.visibility = View.VISIBLE
            else
                requireView().tiObjectImei.visibility = View.GONE
        })
        sharedViewModel.deviceImeiEdit.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                requireView().etObjectImei.isEnabled = true
            } else {
                requireView().etObjectImei.isEnabled = false
            }
        })

        // Only the checkbox is hidden; the date row keeps whatever visibility the checkbox last
        // gave it.
        sharedViewModel.deviceExpirationDateView.observe(viewLifecycleOwner, Observer {
            if (it == true)
                requireView().cbHasExpiration.visibility = View.VISIBLE
            else
                requireView().cbHasExpiration.visibility = View.GONE
        })
        // Only the checkbox is disabled; the date picker icon and the date text field are not
        // touched by this observer.
        sharedViewModel.deviceExpirationDateEdit.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                requireView().cbHasExpiration.isEnabled = true
            } else {
                requireView().cbHasExpiration.isEnabled = false
            }
        })
    }

}
