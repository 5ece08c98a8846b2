/*
 * Shows service checklists as cards with a name, a type label and a delete button, and reports
 * taps on the card or the button through the two constructor callbacks. Rows come through
 * submitList. Because the diff never treats contents as equal, every row whose id survives a new
 * list is rebound. bindData hides the edit button on every card.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Data
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ServiceCheckiListAdapter(
    private val onItemClick: (serviceDataModel: Data) -> Unit,
    private val onDeleteClick: (serviceDataModel: Data) -> Unit
) :
    ListAdapter<Data, ServiceCheckiListAdapter.ViewHolder>(DIFF) {

    companion object {
        private val DIFF: DiffUtil.ItemCallback<Data> =
            object : DiffUtil.ItemCallback<Data>() {
                override fun areItemsTheSame(oldItem: Data, newItem: Data): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: Data, newItem: Data): Boolean {
                    // Always false: id matching keeps rows in place, but every kept row is redrawn
                    // on each submitList, so colour and label follow the latest data.
                    return false
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_service_edit, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(
            item = getItem(position),
            onItemClick,
            onDeleteClick
        )
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bindData(
            item: Data,
            onItemClick: (serviceDataModel: Data) -> Unit,
            onDeleteClick: (serviceDataModel: Data) -> Unit
        ) {
            with(itemView) {
                findViewById<FloatingActionButton>(R.id.fabEdit).hide()
                findViewById<TextView>(R.id.tvServiceName).text = item.name
                // The type code becomes a label through getCorrectItemType: 1 gives "Pre-start
                // checklist" and 2 gives "Service checklist". Any other code, such as 0 or 3,
                // gives null, which is shown as "Unknown type".
                findViewById<TextView>(R.id.tvExpirationDate).text =
                    item.type.getCorrectItemType() ?: "Unknown type"

                // Both listeners are set again on every bind, so a recycled card reports the item
                // it now shows, not the one it showed before.
                findViewById<FloatingActionButton>(R.id.fabDelete).setOnClickListener {
                    onDeleteClick(item)
                }

                setOnClickListener {
                    onItemClick(item)
                }


                // A non-null completedAt marks the checklist as done and tints the card green; others get the plain card back.
                if (item.completedAt != null) {
                    findViewById<CardView>(R.id.cvContainer).setCardBackgroundColor(context.color(R.color.material_green400))

                } else {
                    findViewById<CardView>(R.id.cvContainer).setCardBackgroundColor(context.color(R.color.cardview_light_background))
                }
            }
        }
    }
}
