/*
 * Edits the daylight-saving part of the setup through the activity's SetupSharedViewModel. When
 * DST data arrives it builds one radio button per type with the type as its tag, then checks one.
 * Each check rebuilds the field inputs, which are prefilled only for the saved type. Save copies
 * the checked type and the entered values into setupSaveObject. Nothing is sent from here: the
 * activity's save button does that.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main.dst

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.SetupSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DSTData
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DstType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

/**
 * Daylight saving: one radio button per DST type and, for the checked type, an input per field it
 * needs. Save writes the type and the entered values into setupSaveObject.
 */
class DstDialog : DialogFragment() {

    companion object {
        fun newInstance() = DstDialog()
    }

    /**
     * Scoped to the activity, so it is the same instance that SetupActivity fills; lazy because no
     * activity is attached when the dialog is constructed.
     */
    private val sharedViewModel by lazy { ViewModelProviders.of(requireActivity()).get(SetupSharedViewModel::class.java) }

    private lateinit var rootView: View
    /**
     * Null until a radio button is checked; then Save only dismisses.
     */
    private var checkedType: DstType? = null
    /**
     * Keyed by field name and rebuilt on every type change.
     */
    private val inputs = mutableMapOf<String, EditText>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.dialog_dst, container, false)
        rootView.findViewById<Button>(R.id.btnDstCancel)!!.setOnClickListener { dismiss() }
        rootView.findViewById<Button>(R.id.btnDstSave)!!.setOnClickListener { saveChoice() }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle so the observer goes away with the view; if the data is
        // already loaded, LiveData delivers it at once.
        sharedViewModel.observeDstData().observe(viewLifecycleOwner, Observer { it?.let { showTypes(it) } })
    }

    private fun showTypes(dstData: DSTData) {
        val group = rootView.findViewById<RadioGroup>(R.id.rgDstTypes)!!
        // Detached while the buttons are replaced, then attached again before the initial check so
        // that check runs showFields.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        dstData.dstTypes.forEach { type ->
            val button = RadioButton(requireContext())
            // RadioGroup checks buttons and reports changes by id, so each button needs a unique
            // one.
            button.id = View.generateViewId()
            button.text = type.title
            // The tag carries the DstType so the listener can get the type back from the checked
            // id.
            button.tag = type
            group.addView(button)
        }
        group.setOnCheckedChangeListener { radioGroup, checkedId ->
            showFields(radioGroup.findViewById<RadioButton>(checkedId)!!.tag as DstType)
        }
        // The saved type starts checked, or the first one when none is saved.
        val saved = dstData.dstTypes.indexOfFirst { it.id == sharedViewModel.setupSaveObject.dst_type }
        // indexOfFirst gives -1 when the saved type is not offered, and maxOf turns that into 0,
        // the first button. A saved type at index 2 checks the third. With no types nothing is
        // checked and Save just dismisses.
        if (dstData.dstTypes.isNotEmpty()) {
            group.check(group.getChildAt(maxOf(saved, 0)).id)
        }
    }

    private fun showFields(type: DstType) {
        checkedType = type
        val container = rootView.findViewById<LinearLayout>(R.id.llDstFields)!!
        // The old inputs leave both the layout and the map, so saveChoice reads only the current
        // type's fields.
        container.removeAllViews()
        inputs.clear()
        val saveObject = sharedViewModel.setupSaveObject
        type.fields.forEach { field ->
            val input = EditText(requireContext())
            input.hint = field.title
            // Switching to a type other than the saved one shows empty inputs, with the field
            // titles as hints.
            if (saveObject.dst_type == type.id) {
                input.setText(saveObject.dst_fields[field.name] ?: "")
            }
            container.addView(input)
            inputs[field.name] = input
        }
    }

    private fun saveChoice() {
        // dismiss() returns Unit, so the elvis both closes the dialog and leaves the method.
        val type = checkedType ?: return dismiss()
        val saveObject = sharedViewModel.setupSaveObject
        saveObject.dst_type = type.id
        // Cleared first so fields of a previously saved type don't remain; an empty input is
        // stored as "".
        saveObject.dst_fields.clear()
        inputs.forEach { (name, input) -> saveObject.dst_fields[name] = input.text.toString() }
        dismiss()
    }
}
