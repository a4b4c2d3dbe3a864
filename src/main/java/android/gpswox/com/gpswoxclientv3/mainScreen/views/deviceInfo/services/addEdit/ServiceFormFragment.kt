/*
 * Binds the service form's fields to the shared ServicesAddEditViewModel in both directions. Each
 * field is filled from the view model's current value, and every edit writes straight back, so the
 * values survive moving to the checklist screens and back. The expiration spinner is built from
 * the server's creation data and stores the chosen option's id, not its title.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit

import android.gpswox.com.gpswoxclientv3.R
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

/** The service form: name, what it expires by (from `create_data`), interval and last service. */
class ServiceFormFragment : Fragment(R.layout.fragment_service_form) {

    private val viewModel: ServicesAddEditViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ServicesAddEditViewModel::class.java)
    }

    /** Runs once the activity has handed the view model the device and the service (not yet in onViewCreated). */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = requireView()
        bind(view.findViewById(R.id.etServiceName)!!, viewModel.name) { viewModel.name = it }
        bind(view.findViewById(R.id.etInterval)!!, viewModel.interval) { viewModel.interval = it }
        bind(view.findViewById(R.id.etLastService)!!, viewModel.lastService) { viewModel.lastService = it }

        val spinner = view.findViewById<Spinner>(R.id.spExpirationBy)!!
        viewModel.observeCreationData().observe(viewLifecycleOwner) { data ->
            val options = data.expiration_by
            spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, options.map { it.title })
            // Preselects the option with the stored id. When none matches, for example a new
            // service's empty value, indexOfFirst gives -1, which is clamped to the first option.
            spinner.setSelection(options.indexOfFirst { it.id == viewModel.expirationBy }.coerceAtLeast(0))
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                    // Only the id is kept; the title is just what the spinner shows.
                    viewModel.expirationBy = options[position].id
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        // Requested after the observer is attached; each new view creation fetches the data again.
        viewModel.fetchCreationData()
    }

    private fun bind(field: EditText, value: String, onChange: (String) -> Unit) {
        // The text is set before the watcher is added, so filling the field does not write back to
        // the view model.
        field.setText(value)
        field.doAfterTextChanged { onChange(it.toString()) }
    }

    override fun onResume() {
        super.onResume()
        // Shows the save button, since saving happens from this form.
        viewModel.saveIconStatus.value = false
    }
}
