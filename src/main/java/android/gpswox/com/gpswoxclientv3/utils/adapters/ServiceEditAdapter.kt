/*
 * Lists services with their name and expiry date, one item_service_edit view each, and reports
 * taps on the edit and delete buttons through onEditClick and onDeleteClick. ListAdapter diffs
 * submitted lists with DIFF, and onBindViewHolder hands each item and both callbacks to
 * ViewHolder.bindData.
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
) :
    ListAdapter<Data, ServiceEditAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Data>() {
            // Items with equal id count as the same row, so a changed service is rebound in place
            // rather than removed and inserted.
            override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean {
                return oldItem.id == newItem.id
            }

            // A matched row is rebound when any of its fields differ, so the shown expiresDate and
            // the item the callbacks get stay current.
            override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both listeners are replaced on every bind, so a recycled view calls back with the Data
         * it shows now, not one it showed before.
         */
        fun bindData(item: Data, onEditClick: (Data) -> Unit, onDeleteClick: (Data) -> Unit) {
            itemView.findViewById<TextView>(R.id.tvServiceName).text = item.name
            itemView.findViewById<TextView>(R.id.tvExpirationDate).text = item.expiresDate

            itemView.findViewById<FloatingActionButton>(R.id.fabEdit)
                .setOnClickListener { onEditClick.invoke(item) }

            itemView.findViewById<FloatingActionButton>(R.id.fabDelete)
                .setOnClickListener { onDeleteClick.invoke(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view to itself.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_service_edit,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position), onEditClick, onDeleteClick)
    }
}
