/*
 * Shows service checklist rows in a RecyclerView, one inflated item_service_checklist_row per Row,
 * and reports clicks through the four functions given at construction. ListAdapter diffs each
 * submitted list with DIFF, and onBindViewHolder passes the row and the callbacks to
 * ViewHolder.bindData, which fills the views and replaces their click listeners on every bind.
 * Toggling completion changes the Row object in place before onCheckClick receives it.
 * errorMessage receives the text of R.string.missing_photo when someone ticks a row that has no
 * images.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.services.checklist.Row
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ServiceChecklistRowsAdapter(
    private val onCheckClick: (Row) -> Unit,
    private val onUploadClick: (Row) -> Unit,
    private val errorMessage: (String) -> Unit,
    private val onPhotoClick: (Row) -> Unit
) :
    ListAdapter<Row, ServiceChecklistRowsAdapter.ViewHolder>(DIFF) {

    companion object {
        /**
         * Rows match by id. A matched row is rebound when its activity text, completed flag or
         * image count differs, so a row going from 0 to 1 image is redrawn with its photo button
         * shown.
         */
        private val DIFF = object : DiffUtil.ItemCallback<Row>() {
            override fun areItemsTheSame(oldItem: Row, newItem: Row): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Row, newItem: Row): Boolean {
                return oldItem.activity == newItem.activity &&
                        oldItem.completed == newItem.completed &&
                        oldItem.image.size == newItem.image.size
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs on every bind, including when a recycled view gets another row, so each listener
         * set here captures the row that is bound now.
         */
        fun bindData(item: Row,
                     onCheckClick: (Row) -> Unit,
                     onUploadClick: (Row) -> Unit,
                     errorMessage: (String) -> Unit,
                     onPhotoClick: (Row) -> Unit) {
            itemView.findViewById<TextView>(R.id.tvActivity).text = item.activity
            itemView.findViewById<RadioButton>(R.id.rbActive).isChecked = item.completed

            // The photo button is shown and wired only when the row already has at least one
            // image, and hidden otherwise.
            if(item.image.isNotEmpty()){
                itemView.findViewById<FloatingActionButton>(R.id.fabPhoto).show()
                itemView.findViewById<FloatingActionButton>(R.id.fabPhoto).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        onPhotoClick.invoke(item)
                    }
                })
            } else {
                itemView.findViewById<FloatingActionButton>(R.id.fabPhoto).hide()
            }

            itemView.findViewById<RadioButton>(R.id.rbActive).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // A row without a photo can't be marked as completed
                    if(item.image.isEmpty() && !item.completed){
                        // A RadioButton checks itself on click before this listener runs, so the
                        // check is undone here and the row stays not completed.
                        itemView.findViewById<RadioButton>(R.id.rbActive).isChecked = false
                        errorMessage.invoke(view.context.getString(R.string.missing_photo))
                    }else{
                        // Reached for a row with images, or for a completed row even without
                        // images. A completed row with no images turns back to false here, and
                        // because a RadioButton never unchecks itself, the next line sets the
                        // shown state from the flag.
                        item.completed = !item.completed
                        itemView.findViewById<RadioButton>(R.id.rbActive).isChecked = item.completed
                        // onCheckClick gets the same Row object, already flipped.
                        onCheckClick.invoke(item)
                    }

                }
            })

            itemView.findViewById<FloatingActionButton>(R.id.fabUpload).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onUploadClick.invoke(item)
                }
            })

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_service_checklist_row,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position), onCheckClick, onUploadClick, errorMessage, onPhotoClick)
    }
}
