/*
 * Lists checklist templates, one item_service_template_edit view each, showing the name and a type
 * label, and reports taps on the edit and delete buttons through onEditClick and onDeleteClick.
 * ListAdapter diffs submitted lists with DIFF, and onBindViewHolder passes each TemplateData and
 * both callbacks to ViewHolder.bindData.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.checklist.TemplateData
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ServiceTemplateAdapter(
    private val onEditClick: (TemplateData) -> Unit,
    private val onDeleteClick: (TemplateData) -> Unit
) :
    ListAdapter<TemplateData, ServiceTemplateAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<TemplateData>() {
            // Templates are matched by id, and a matched template is redrawn only when its
            // templateData, name or type changes.
            override fun areItemsTheSame(oldItem: TemplateData, newItem: TemplateData): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: TemplateData, newItem: TemplateData): Boolean {
                // templateData is compared entry by entry, so any edit of its entries rebinds the row.
                return oldItem.templateData == newItem.templateData &&
                        oldItem.name == newItem.name &&
                        oldItem.type == newItem.type
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(
            item: TemplateData,
            onEditClick: (TemplateData) -> Unit,
            onDeleteClick: (TemplateData) -> Unit
        ) {
            itemView.findViewById<TextView>(R.id.tvTemplateName).text = item.name
            itemView.findViewById<TextView>(R.id.tvTemplateType).apply {
                // When getCorrectItemType gives null for the type, the fixed text "Unknown type"
                // is shown instead, so the label never keeps a recycled row's text.
                text = item.type.getCorrectItemType() ?: "Unknown type"
            }

            // Both listeners are set again on every bind, so a recycled view reports the template
            // it currently shows.
            itemView.findViewById<FloatingActionButton>(R.id.fabEdit)
                .setOnClickListener { onEditClick.invoke(item) }

            itemView.findViewById<FloatingActionButton>(R.id.fabDelete)
                .setOnClickListener { onDeleteClick.invoke(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated against parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_service_template_edit,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position), onEditClick, onDeleteClick)
    }
}
