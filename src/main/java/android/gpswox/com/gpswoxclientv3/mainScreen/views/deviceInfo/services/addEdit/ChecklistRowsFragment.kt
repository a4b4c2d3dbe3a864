/*
 * Shows the rows of one checklist from the activity-scoped ServicesAddEditViewModel and sends row
 * actions back to it. The checklist is chosen by openChecklistId, which the checklists screen sets
 * before it navigates here; each checklists update is filtered to that id. An upload takes two
 * steps. First, the upload tap remembers the row and starts a system image picker. Then
 * onActivityResult reads the picked file, Base64-encodes it and uploads it to the remembered row.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit

import android.app.Activity
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Row
import android.gpswox.com.gpswoxclientv3.utils.adapters.ServiceChecklistRowsAdapter
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** The rows of the open checklist: complete one (with a photo), upload a photo, view the photo. */
class ChecklistRowsFragment : Fragment(R.layout.fragment_service_list) {

    /**
     * Taken from the activity, so this screen shares state with the form, checklist and template
     * screens.
     */
    private val viewModel: ServicesAddEditViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ServicesAddEditViewModel::class.java)
    }

    /** The row a picked photo is uploaded to. */
    private var uploadRowId = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ServiceChecklistRowsAdapter(
            onCheckClick = viewModel::setRowCompleted,
            onUploadClick = {
                uploadRowId = it.id
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO)
            },
            errorMessage = { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() },
            onPhotoClick = ::showPhoto
        )
        view.findViewById<RecyclerView>(R.id.rvList)!!.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        viewModel.observeChecklists().observe(viewLifecycleOwner) { list ->
            adapter.submitList(list.firstOrNull { it.id == viewModel.openChecklistId }?.rows)
        }
    }

    private fun showPhoto(row: Row) {
        val image = ImageView(requireContext())
        // Loads the path of the row's last image entry into a bare ImageView, which is the
        // dialog's only content.
        Glide.with(this).load(row.image.last().path).into(image)
        AlertDialog.Builder(requireContext()).setView(image).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other request codes, cancelled picks and results without a URI.
        if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK || uri == null) return
        // The whole file is read into memory before encoding, and use closes the stream
        // afterwards. NO_WRAP keeps the Base64 free of line breaks.
        requireContext().contentResolver.openInputStream(uri)?.use {
            viewModel.uploadPhoto(uploadRowId, Base64.encodeToString(it.readBytes(), Base64.NO_WRAP))
        }
    }

    override fun onResume() {
        super.onResume()
        // true hides the save button while the rows are shown.
        viewModel.saveIconStatus.value = true
    }

    companion object {
        /**
         * Request code that matches the picker's result in onActivityResult to this fragment's own
         * request.
         */
        private const val PICK_PHOTO = 71
    }
}
