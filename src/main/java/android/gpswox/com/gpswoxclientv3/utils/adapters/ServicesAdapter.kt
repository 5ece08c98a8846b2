/*
 * Shows a read-only list of Service entries, each as a name and a value in an item_service view,
 * with no click handling. ListAdapter diffs submitted lists with DIFF_CALLBACK, and
 * onBindViewHolder passes each Service to ViewHolder.bindData.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.devices.Service
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ServicesAdapter : ListAdapter<Service, ServicesAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Service> =
            object : DiffUtil.ItemCallback<Service>() {

                override fun areItemsTheSame(oldItem: Service, newItem: Service): Boolean {
                    // Services are matched by id, so a service whose value changes keeps its
                    // position and is only rebound.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: Service,
                    newItem: Service
                ): Boolean {
                    // The name and value are compared, so a renamed Service is rebound.
                    return oldItem.name == newItem.name && oldItem.value == newItem.value
                }
            }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both texts are set on every bind, so a recycled view never keeps the previous service's
         * name or value.
         */
        fun bindData(service: Service) {
            itemView.findViewById<TextView>(R.id.tvServiceName).text = service.name
            itemView.findViewById<TextView>(R.id.tvServiceValue).text = service.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_service,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem reads from the list last applied by submitList.
        holder.bindData(getItem(position))
    }
}
