/*
 * Lists tasks with the title on the first line and the invoice number and status below it. Lists
 * are diffed by task id, so a changed task rebinds in place.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.models.tasks.Task
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Tasks with their invoice number and status.
 */
class TaskAdapter : ListAdapter<Task, TaskAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Task>() {
            override fun areItemsTheSame(oldItem: Task, newItem: Task) = oldItem.id == newItem.id
            // Task is a data class, so a change in any of its fields rebinds the row.
            override fun areContentsTheSame(oldItem: Task, newItem: Task) = oldItem == newItem
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val task = getItem(position)
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = task.title
        /**
         * Null parts are dropped before joining, e.g. invoice "A12" with a null status shows just
         * "A12", and both null leave the line empty.
         */
        holder.itemView.findViewById<TextView>(android.R.id.text2).text =
            listOfNotNull(task.invoice_number, task.status).joinToString(" · ")
    }
}
