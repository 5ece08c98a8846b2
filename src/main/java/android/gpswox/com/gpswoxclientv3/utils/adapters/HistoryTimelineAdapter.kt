/*
 * Lists route segments with the show text on the first line and the raw time on the second, and
 * passes a tapped segment to the callback given at construction. Submitted lists are diffed with
 * rawTime as each segment's identity.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.models.history.Item
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The route's segments in order: what happened, and when.
 */
class HistoryTimelineAdapter(private val onItemClick: (Item) -> Unit) :
    ListAdapter<Item, HistoryTimelineAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Item>() {
            // Two segments with the same rawTime, or both with null, count as one row to the diff.
            override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.rawTime == newItem.rawTime
            override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.show
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = item.rawTime
        /**
         * The listener captures this bind's item, so it is set again on every bind to keep a
         * recycled row from reporting an earlier segment.
         */
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
