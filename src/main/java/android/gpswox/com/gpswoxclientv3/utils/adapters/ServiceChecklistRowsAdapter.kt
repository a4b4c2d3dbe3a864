/*
 * Lists the rows of one service checklist, each with its activity text, a completion radio button,
 * a photo button and an upload button. DIFF matches rows by id and rebinds a row when its
 * activity, completion or image count changes. Tapping the radio button flips completed on the Row
 * object itself and passes that Row to onCheckClick. If the row has no photo and is not yet
 * completed, errorMessage gets the missing-photo text instead. Photo and upload taps go straight
 * to onPhotoClick and onUploadClick.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Row
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ServiceChecklistRowsAdapter(
    private val onCheckClick: (Row) -> Unit,
    private val onUploadClick: (Row) -> Unit,
    private val errorMessage: (String) -> Unit,
    private val onPhotoClick: (Row) -> Unit
) : ListAdapter<Row, ServiceChecklistRowsAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Row>() {
            override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
                // Images are compared only by count. Swapping one of two images for another leaves
                // sizes 2 and 2, so the row is not rebound.
                return oldItem.activity == newItem.activity &&
                        oldItem.completed == newItem.completed &&
                        oldItem.image.size == newItem.image.size
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service_checklist_row, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindData(item, onCheckClick, onUploadClick, errorMessage, onPhotoClick)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
            item: Row,
            onCheckClick: (Row) -> Unit,
            onUploadClick: (Row) -> Unit,
            errorMessage: (String) -> Unit,
            onPhotoClick: (Row) -> Unit
        ) {
            itemView.findViewById<TextView>(R.id.tvActivity).text = item.activity
            itemView.findViewById<RadioButton>(R.id.rbActive).isChecked = item.completed

            // The photo button appears only for a row with at least one image; the else branch
            // hides it again on recycled holders.
            if (!(item.image.isNullOrEmpty())) {
                itemView.findViewById<FloatingActionButton>(R.id.fabPhoto).show()
                itemView.findViewById<FloatingActionButton>(R.id.fabPhoto).setOnClickListener {onPhotoClick(item)}
            } else itemView.findViewById<FloatingActionButton>(R.id.fabPhoto).hide()

            itemView.findViewById<RadioButton>(R.id.rbActive).setOnClickListener {
                // A row can only be marked completed once it has a photo
                if (item.image.isEmpty() && !item.completed) {
                    // A click has already checked the RadioButton before this listener runs, so it
                    // is cleared here to keep the view matching item.completed.
                    itemView.findViewById<RadioButton>(R.id.rbActive).isChecked = false
                    errorMessage(it.context.getString(R.string.missing_photo))
                    return@setOnClickListener
                }

                // Setting isChecked from the flipped flag lets a completed row be unchecked, which
                // a plain RadioButton click never does. The Row held in the adapter's list is
                // changed in place before onCheckClick receives it.
                item.completed = !item.completed
                itemView.findViewById<RadioButton>(R.id.rbActive).isChecked = item.completed
                onCheckClick(item)
            }
            itemView.findViewById<FloatingActionButton>(R.id.fabUpload).setOnClickListener { onUploadClick(item) }
        }
    }
}
