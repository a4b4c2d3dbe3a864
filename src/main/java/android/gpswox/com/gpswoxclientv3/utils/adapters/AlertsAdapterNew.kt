/*
 * Binds cached alerts to rows, which DIFF pairs by id. Each bind sets the name, the switch state
 * and the listeners again for the current entity. A switch tap goes to
 * AlertsListViewModel.changeActiveStatus, while a delete tap goes to the caller's onDelete. No
 * listener is set on the row itself.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.AlertsListViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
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
 * Lists the cached alerts. The switch asks the view model for the status change and keeps the
 * cached state until the cache has it; delete goes to onDelete (which asks first).
 */
class AlertsAdapterNew(
    private val viewModel: AlertsListViewModel,
    private val onDelete: (AlertCacheEntity) -> Unit
) : ListAdapter<AlertCacheEntity, AlertsAdapterNew.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AlertCacheEntity>() {
            // Rows are paired by cache id, and a changed entity (by ==) is rebound, which is how a
            // new active state reaches the switch.
            override fun areItemsTheSame(oldItem: AlertCacheEntity, newItem: AlertCacheEntity) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: AlertCacheEntity, newItem: AlertCacheEntity) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_alert, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.itemView) {
            findViewById<TextView>(R.id.tvAlertName)!!.text = item.name
            val switch = findViewById<SwitchCompat>(R.id.swAlertActive)!!
            // active is a Boolean here, so it drives the switch directly.
            switch.isChecked = item.active
            switch.setOnClickListener {
                // Undoes the flip the tap made, so the switch keeps the cached state until the
                // cache changes.
                switch.isChecked = item.active
                // Passes the wanted state, the opposite of the cached one: active true asks for
                // false.
                viewModel.changeActiveStatus(item, !item.active)
            }
            findViewById<FloatingActionButton>(R.id.fabDelete)!!.setOnClickListener { onDelete(item) }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
