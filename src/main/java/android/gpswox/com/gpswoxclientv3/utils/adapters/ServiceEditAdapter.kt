/*
 * Lists services with their name and expiration date, plus edit and delete buttons that pass the
 * bound service to onEditClick or onDeleteClick. DIFF matches entries by id, so across submitList
 * calls ListAdapter moves or rebinds a service's existing row instead of removing it and inserting
 * a new one.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.Data
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ServiceEditAdapter(
    private val onEditClick: (Data) -> Unit,
    private val onDeleteClick: (Data) -> Unit
) : ListAdapter<Data, ServiceEditAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Data>() {
            override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean {
                // Two entries are the same service when their ids match, so a renamed entry with
                // the same id counts as an update, not a new row.
                return oldItem.id == newItem.id
            }

            // A kept row is rebound when name, expirationBy, lastService or expiresDate differ.
            override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean {
                return oldItem.name == newItem.name &&
                        oldItem.expirationBy == newItem.expirationBy &&
                        oldItem.lastService == newItem.lastService &&
                        oldItem.expiresDate == newItem.expiresDate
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
        holder.bindData(item, onEditClick,onDeleteClick)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
            item: Data,
            onEditClick: (Data) -> Unit,
            onDeleteClick: (Data) -> Unit
        ) {
            itemView.findViewById<TextView>(R.id.tvServiceName).text = item.name
            // The expiration column shows the expiresDate text exactly as stored in the item.
            itemView.findViewById<TextView>(R.id.tvExpirationDate).text = item.expiresDate
            // Listeners are reassigned on every bind, so a recycled holder never reports the
            // service it showed before.
            itemView.findViewById<FloatingActionButton>(R.id.fabEdit).setOnClickListener { onEditClick(item)}
            itemView.findViewById<FloatingActionButton>(R.id.fabDelete).setOnClickListener {onDeleteClick(item)}
        }
    }
}
