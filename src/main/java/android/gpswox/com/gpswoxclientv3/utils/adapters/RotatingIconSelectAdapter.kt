/*
 * Loads each icon's image with Glide into a single ImageView row, with DIFF pairing icons by id. A
 * tap returns only the icon id, so the caller works from ids, not paths.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.poi.icons.DeviceIcon
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** A grid of rotating device icons; tapping one hands its id to onSelect. */
class RotatingIconSelectAdapter(
    private val onSelect: (iconId: Int) -> Unit
) : ListAdapter<DeviceIcon, RotatingIconSelectAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DeviceIcon>() {
            // Icons are paired by id, and an icon whose path changed is rebound.
            override fun areItemsTheSame(oldItem: DeviceIcon, newItem: DeviceIcon) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: DeviceIcon, newItem: DeviceIcon) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rotating_icon, parent, false) as ImageView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val icon = getItem(position)
        // An icon that cannot be loaded shows the placeholder marker.
        Glide.with(holder.icon).load(icon.path).placeholder(R.drawable.test_marker).into(holder.icon)
        // Reset on each bind, so a tap always reports the icon now shown in this row.
        holder.icon.setOnClickListener { onSelect(icon.id) }
    }

    class ViewHolder(val icon: ImageView) : RecyclerView.ViewHolder(icon)
}
