/*
 * Shows strings one per row in the platform's single-line list item. Each submitted list is diffed
 * against the previous one, so only changed rows rebind.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A plain list of titles.
 */
class DialogTitlesAdapter : ListAdapter<String, DialogTitlesAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<String>() {
            // A string is its own identity, so two equal titles look like the same row to the
            // diff.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * The holder caches no views, so each bind looks the text view up again.
         */
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = getItem(position)
    }
}
