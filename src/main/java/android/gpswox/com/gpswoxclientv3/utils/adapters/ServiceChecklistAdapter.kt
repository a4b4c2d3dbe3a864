/*
 * Shows service checklists as cards in a RecyclerView and turns taps into callbacks. ListAdapter
 * diffs each submitted list with DIFF, matching entries by id, then calls onCreateViewHolder and
 * onBindViewHolder for the rows that need views. Each bind writes the name, a type label and a
 * completion colour into the card. It also wires a card tap to onItemClick and the delete button
 * to onDeleteClick, each with the bound item.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Data
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ServiceChecklistAdapter(
    private val onItemClick: (Data) -> Unit,
    private val onDeleteClick: (Data) -> Unit)
: ListAdapter<Data, ServiceChecklistAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Data>() {
            override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean {
                // Contents never compare equal, so every entry whose id survives a submitList is
                // dispatched as changed and rebound. Any field change, such as a new completedAt,
                // therefore reaches the card.
                return false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_service_edit, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindData(item, onItemClick, onDeleteClick)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
            item: Data,
            onItemClick: (Data) -> Unit,
            onDeleteClick: (Data) -> Unit
        ) {
            // The row layout is the one ServiceEditAdapter uses with an edit button, so the button
            // is hidden here and only delete shows.
            itemView.findViewById<FloatingActionButton>(R.id.fabEdit).hide()
            itemView.findViewById<TextView>(R.id.tvServiceName).text = item.name
            // When getCorrectItemType gives null for the type, the card shows the literal fallback
            // label instead.
            itemView.findViewById<TextView>(R.id.tvExpirationDate).text = getCorrectItemType(item.type) ?: "Unknown type"
            itemView.findViewById<FloatingActionButton>(R.id.fabDelete).setOnClickListener {onDeleteClick(item)}
            itemView.setOnClickListener{onItemClick(item)}

            // A checklist with a completion time is tinted green, any other is white.
            if (item.completedAt != null) {
                // Both branches set a colour because holders are recycled: without the else
                // branch, a card last bound to a completed checklist would stay green for an open
                // one.
                itemView.findViewById<CardView>(R.id.cvContainer).setCardBackgroundColor(itemView.context.color(R.color.material_green400))
            } else itemView.findViewById<CardView>(R.id.cvContainer).setCardBackgroundColor(itemView.context.color(android.R.color.white))
        }
    }
}
