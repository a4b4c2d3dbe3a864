/*
 * The caller submits lists; DIFF pairs rows by alert id and redraws a row only when its alert
 * differs. Each bind sets the texts and the three listeners anew, so a recycled row acts on its
 * current alert.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.alerts.Alert
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Lists alerts with their name and active switch. The switch shows the alert's state: a tap asks
 * for the change, and the switch follows once the list comes back with it.
 */
class AlertsAdapter(
    private val onClick: (Alert) -> Unit,
    private val onDelete: (Alert) -> Unit,
    private val onToggleActive: (Alert) -> Unit
) : ListAdapter<Alert, AlertsAdapter.ViewHolder>(DIFF) {

    companion object {
        /**
         * The same id means the same row; == on the whole alert decides whether it must be
         * rebound.
         */
        private val DIFF = object : DiffUtil.ItemCallback<Alert>() {
            override fun areItemsTheSame(oldItem: Alert, newItem: Alert) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Alert, newItem: Alert) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alert, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.itemView) {
            findViewById<TextView>(R.id.tvAlertName)!!.text = item.name
            val switch = findViewById<SwitchCompat>(R.id.swAlertActive)!!
            // Only active == 1 shows the switch as on; any other value shows it off.
            switch.isChecked = item.active == 1
            switch.setOnClickListener {
                // The tap has already flipped the switch; setting it back means it changes only
                // when a new list with the changed alert is bound. Example: active 1, tap, switch
                // goes off, back on, onToggleActive gets the alert that is still active.
                switch.isChecked = item.active == 1
                onToggleActive(item)
            }
            findViewById<FloatingActionButton>(R.id.fabDelete)!!.setOnClickListener { onDelete(item) }
            // A tap anywhere else on the row opens the alert through onClick.
            setOnClickListener { onClick(item) }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
