/*
 * Shows Device rows in a RecyclerView, each with a name, time, speed, status colour and selection
 * radio button. ListAdapter compares submitted lists by id and by a few displayed fields, and
 * onBindViewHolder gives each row its Device along with three callbacks: tapping the row, tapping
 * the more icon, and tapping the radio button. Before reporting a radio tap, the adapter flips
 * device_data.active on the Device object itself.
 */
package android.gpswox.com.gpswoxclientv3.utils

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setGone
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setVisible
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.utils.helpers.OthersHelpers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class DevicesAdapter(private val clickListener: (Device) -> Unit, private val moreClickListener: (Device) -> Unit, private val checkClickListener: (Device) -> Unit) : ListAdapter<Device, DevicesAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    companion object {
        /**
         * Rows with the same id count as the same item, and only the fields listed in
         * areContentsTheSame decide whether a row is redrawn.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Device>() {
            override fun areItemsTheSame(oldItem: Device, newItem: Device): Boolean =
                oldItem.id == newItem.id

            // stop_duration, distance_unit_hour and device_data.active are not compared, so a
            // change to any of them alone does not rebind the row.
            override fun areContentsTheSame(oldItem: Device, newItem: Device): Boolean =
                oldItem.name == newItem.name && oldItem.online == newItem.online
                        && oldItem.icon_color == newItem.icon_color && oldItem.engine_status == newItem.engine_status
                        && oldItem.speed == newItem.speed && oldItem.time == newItem.time
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            device: Device,
            clickListener: (Device) -> Unit,
            moreClickListener: (Device) -> Unit,
            checkClickListener: (Device) -> Unit
        ) {
            // Example: speed 45 with unit "kph" gives "45 kph".
            val speedValue = "${device.speed} ${device.distance_unit_hour}"
            itemView.findViewById<TextView>(R.id.tvDeviceName).text = device.name
            itemView.findViewById<TextView>(R.id.tvCreationDate).text = device.time
            itemView.findViewById<TextView>(R.id.tvDeviceSpeed).text = speedValue
            // Becomes true only when device_data is present and its active field equals 1.
            var checked = false

            // Each bind starts from the row's first state: speed and stop duration shown, engine
            // icon hidden. Any other online value changes none of them.
            itemView.findViewById<ImageView>(R.id.ivEngineStatus).setGone()
            itemView.findViewById<TextView>(R.id.tvDeviceSpeed).setVisible()
            itemView.findViewById<TextView>(R.id.tvStopDuration).setVisible()
            // "online" shows the engine icon and hides stop duration. "engine" and "offline" hide
            // the speed. "ack" hides speed and stop duration only when stop_duration has text.
            when (device.online) {
                "online" -> {
                    if(speedValue.isNotEmpty()) {
                        itemView.findViewById<ImageView>(R.id.ivEngineStatus).setVisible()
                    }
                    itemView.findViewById<TextView>(R.id.tvStopDuration).setGone()
                }
                "engine" -> {
                    itemView.findViewById<ImageView>(R.id.ivEngineStatus).setGone()
                    itemView.findViewById<TextView>(R.id.tvDeviceSpeed).setGone()
                }
                "offline" -> {
                    itemView.findViewById<ImageView>(R.id.ivEngineStatus).setGone()
                    itemView.findViewById<TextView>(R.id.tvDeviceSpeed).setGone()
                }
                "ack" -> {
                    itemView.findViewById<ImageView>(R.id.ivEngineStatus).setGone()
                    if(!device.stop_duration.isNullOrEmpty()) {
                        itemView.findViewById<TextView>(R.id.tvStopDuration).setGone()
                        itemView.findViewById<TextView>(R.id.tvDeviceSpeed).setGone()
                    }
                }
            }

            // Only the background color of llStatusColor is set. A color the status colours do not
            // name leaves it unchanged.
            OthersHelpers.statusColors[device.icon_color]?.let {
                itemView.findViewById<TextView>(R.id.llStatusColor)
                    .setBackgroundColor(ContextCompat.getColor(itemView.context, it))
            }

            if (device.device_data?.active == 1) {
                checked = true
            }

            // This is set on every bind because holders are reused; otherwise a recycled row would
            // keep the previous device's check.
            itemView.findViewById<RadioButton>(R.id.rbDeviceSelect).isChecked = checked


            // Listeners are reassigned on every bind so that they capture this device rather than
            // the one a recycled holder showed earlier.
            itemView.findViewById<ImageView>(R.id.ivDeviceMore).setOnClickListener {
                moreClickListener.invoke(device)
            }

            itemView.findViewById<RadioButton>(R.id.rbDeviceSelect).setOnClickListener {
                if (device.device_data != null) {
                    // Changes the Device in the adapter's current list in place: 1 becomes 0, and
                    // any other value becomes 1.
                    val active = device.device_data!!.active
                    device.device_data!!.active = if (active == 1) 0 else 1
                }
                // This reads active again after the toggle, so a null device_data leaves the
                // button unchecked while the callback still fires.
                itemView.findViewById<RadioButton>(R.id.rbDeviceSelect).isChecked =
                    device.device_data?.active == 1
                checkClickListener.invoke(device)
            }

            itemView.setOnClickListener {
                clickListener.invoke(device)
            }
        }

    }

    /**
     * attachToRoot is false because RecyclerView itself adds the row to parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_device, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener, moreClickListener, checkClickListener)
    }
}
