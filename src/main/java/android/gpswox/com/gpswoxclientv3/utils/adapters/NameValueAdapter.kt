package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.annotation.SuppressLint
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.devices.Sensor
import android.gpswox.com.gpswoxclientv3.models.devices.Service
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of a name and a value (item_map_name_value), matched by id; a row tap reaches onClick.
 */
open class NameValueAdapter<T : Any>(
    private val idOf: (T) -> Int,
    private val nameOf: (T) -> String?,
    private val valueOf: (T) -> String?,
    private val onClick: (T) -> Unit = {}
) : ListAdapter<T, NameValueAdapter.ViewHolder>(object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = idOf(oldItem) == idOf(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}) {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_map_name_value, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tvItemName)!!.text = nameOf(item)
        holder.itemView.findViewById<TextView>(R.id.tvItemValue)!!.text = valueOf(item)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/** The selected device's sensors in the device panel. */
class SensorsAdapter : NameValueAdapter<Sensor>({ it.id }, { it.name }, { it.value })

/** The selected device's services in the device panel. */
class ServicesAdapter : NameValueAdapter<Service>({ it.id }, { it.name }, { it.value })

/** The events list of the main screen: device and event, then its time. */
class EventsAdapter(onClick: (Event) -> Unit) :
    NameValueAdapter<Event>({ it.id }, { "${it.device_name ?: ""}: ${it.name ?: ""}" }, { it.time }, onClick)
