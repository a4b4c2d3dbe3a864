/*
 * Shows history stations as rows of their label and start time, with DIFF pairing rows by rawTime.
 * onBindViewHolder reads each station from the current list and sets a click listener that hands
 * the whole station back, so the caller gets its positions and images too.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.history.Item
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** One row per history station: its label and start time. A tap hands the station to onClick. */
class HistoryTimelineAdapter(private val onClick: (Item) -> Unit) :
    ListAdapter<Item, HistoryTimelineAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Item>() {
            // The start time is the row key: two stations with the same rawTime count as the same
            // row.
            override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.rawTime == newItem.rawTime
            override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_timeline, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A null label or time leaves the text empty.
        holder.title.text = item.show
        holder.time.text = item.rawTime
        holder.itemView.setOnClickListener { onClick(item) }
    }

    /**
     * Both views are looked up once per holder, not on every bind, and the layout must contain
     * both ids.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTimelineTitle)!!
        val time: TextView = view.findViewById(R.id.tvTimelineTime)!!
    }
}
