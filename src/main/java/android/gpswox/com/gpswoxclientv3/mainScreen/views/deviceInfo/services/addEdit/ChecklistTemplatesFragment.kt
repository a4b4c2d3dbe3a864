/*
 * Lists the checklist templates from the shared ServicesAddEditViewModel. The adapter gets two
 * callbacks. Rename opens a dialog prefilled with the current name; delete goes straight to the
 * view model. After either succeeds, the view model refetches the templates, and the observer here
 * resubmits the list.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.checklist.TemplateData
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServiceTemplateAdapter
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The checklist templates: rename one, delete one. */
class ChecklistTemplatesFragment : Fragment(R.layout.fragment_service_list) {

    private val viewModel: ServicesAddEditViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ServicesAddEditViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ServiceTemplateAdapter(::editTemplate, viewModel::deleteTemplate)
        view.findViewById<RecyclerView>(R.id.rvList)!!.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        viewModel.observeTemplates().observe(viewLifecycleOwner) { adapter.submitList(it) }
        // Fetched each time the view is created, so the list is current when the user comes back
        // to this screen.
        viewModel.fetchTemplates()
    }

    private fun editTemplate(template: TemplateData) {
        val input = EditText(requireContext()).apply { setText(template.name) }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.devices_template_name)
            .setView(input)
            .setPositiveButton(R.string.devices_save) { _, _ -> viewModel.updateTemplate(template, input.text.toString()) }
            .setNegativeButton(R.string.devices_cancel, null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Hides the save button, as the other list screens do.
        viewModel.saveIconStatus.value = true
    }
}
