package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.tasks.TaskData
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists tasks: title, invoice number and the pickup and delivery addresses.
 */
class TaskAdapter : ListAdapter<TaskData, TaskAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<TaskData>() {
            override fun areItemsTheSame(oldItem: TaskData, newItem: TaskData) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: TaskData, newItem: TaskData) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_task, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.itemView) {
            findViewById<TextView>(R.id.tvTaskTitle)!!.text = item.title
            findViewById<TextView>(R.id.tvTaskInvoiceNumber)!!.text = item.invoice_number
            findViewById<TextView>(R.id.tvTaskPickupAddress)!!.text = item.pickup_address
            findViewById<TextView>(R.id.tvTaskDeliveryAddress)!!.text = item.delivery_address
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
