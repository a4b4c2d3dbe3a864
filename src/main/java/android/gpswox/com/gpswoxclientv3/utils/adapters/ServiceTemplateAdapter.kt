/*
 * Lists service templates with their name and a readable type label, plus edit and delete buttons
 * that pass the template to onEditClick or onDeleteClick. DIFF matches templates by id. It treats
 * a template as changed when its name, its type or the number of templateData entries differs.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.checklist.TemplateData
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ServiceTemplateAdapter(
    private val onEditClick: (TemplateData) -> Unit,
    private val onDeleteClick: (TemplateData) -> Unit
) : ListAdapter<TemplateData, ServiceTemplateAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<TemplateData>() {
            override fun areItemsTheSame(oldItem: TemplateData, newItem: TemplateData): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TemplateData, newItem: TemplateData): Boolean {
                // Only the size of templateData is compared. Editing one entry of a three-entry
                // template keeps sizes 3 and 3, so that change alone does not rebind the row.
                return oldItem.templateData.size == newItem.templateData.size &&
                        oldItem.name == newItem.name &&
                        oldItem.type == newItem.type
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service_template_edit, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindData(item, onEditClick, onDeleteClick)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
            item: TemplateData,
            onEditClick: (TemplateData) -> Unit,
            onDeleteClick: (TemplateData) -> Unit
        ) {
            itemView.findViewById<TextView>(R.id.tvTemplateName).text = item.name
            // When getCorrectItemType gives null for the type, the row falls back to the literal
            // label.
            itemView.findViewById<TextView>(R.id.tvTemplateType).text = getCorrectItemType(item.type) ?: "Unknown type"

            // Listeners are set on every bind, so a recycled holder calls back with the template
            // it now shows.
            itemView.findViewById<FloatingActionButton>(R.id.fabEdit).setOnClickListener { onEditClick(item) }
            itemView.findViewById<FloatingActionButton>(R.id.fabDelete).setOnClickListener {onDeleteClick(item)}
        }
    }
}
