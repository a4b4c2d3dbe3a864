/*
 * Lists the checklists of the service being edited. From here the user opens a checklist's rows,
 * deletes a checklist, or adds one built from a template chosen in a dialog. Opening stores the
 * checklist's id in the shared view model before navigating; that id is how ChecklistRowsFragment
 * picks which rows to show.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setVisible
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServiceChecklistAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The service's checklists: open one, delete one, add one from a template. */
class ServiceChecklistsFragment : Fragment(R.layout.fragment_service_list) {

    private val viewModel: ServicesAddEditViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ServicesAddEditViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ServiceChecklistAdapter({
            viewModel.openChecklistId = it.id
            findNavController().navigate(R.id.checklistRowsFragment)
        }, viewModel::deleteChecklist)
        view.findViewById<RecyclerView>(R.id.rvList)!!.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        viewModel.observeChecklists().observe(viewLifecycleOwner) { adapter.submitList(it) }

        // Of the three fragments using fragment_service_list, only this one calls setVisible on
        // the add button.
        view.findViewById<View>(R.id.fabAdd)!!.apply { setVisible() }.setOnClickListener {
            // Uses the templates already loaded; if none have arrived yet, the dialog lists no
            // choices.
            val templates = viewModel.observeTemplates().value.orEmpty()
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.devices_choose_template)
                .setItems(templates.map { it.name }.toTypedArray()) { _, index -> viewModel.addChecklist(templates[index]) }
                .show()
        }
        // Templates feed the add dialog. For a new service, fetchChecklists first creates the
        // service from the form; if a field is missing, it posts that field's message instead.
        viewModel.fetchTemplates()
        viewModel.fetchChecklists()
    }

    override fun onResume() {
        super.onResume()
        viewModel.saveIconStatus.value = true
    }
}
