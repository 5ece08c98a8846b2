/*
 * Displays a RecyclerView of selectable images, each with a name. Selected entries get a blue
 * border at full opacity, and the rest are dimmed to 60 percent with no background. A tap only
 * hands the item to the listener; this adapter does not change selection itself. A new selection
 * shows only after a list with updated isSelected flags is submitted, and DiffUtil then rebinds
 * just the rows whose flag changed.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.graphics.Color
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.SelectableTypeImage
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class MultiSelectImagesAdapter(
    private val listener: (SelectableTypeImage) -> Unit
) : ListAdapter<SelectableTypeImage, MultiSelectImagesAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * ListAdapter skips diffing when the same list instance is submitted again, so a copy is
     * passed; a caller can mutate its list, resubmit it and still get an update. A null list
     * clears the adapter.
     */
    override fun submitList(list: MutableList<SelectableTypeImage>?) {
        super.submitList(list?.toMutableList())
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
            selectableTypeImage: SelectableTypeImage,
            listener: (SelectableTypeImage) -> Unit
        ) {
            // The click listener is reset on every bind, so a recycled row reports its current
            // item, not the one it showed before.
            itemView.findViewById<LinearLayout>(R.id.llRoot_s)
                .setOnClickListener { listener(selectableTypeImage) }

            if (selectableTypeImage.isSelected) {
                itemView.findViewById<LinearLayout>(R.id.llChildContainer_s).background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.ll_border_blue)
                itemView.findViewById<LinearLayout>(R.id.llChildContainer_s).alpha = 1f
            } else {
                itemView.findViewById<LinearLayout>(R.id.llChildContainer_s)
                    .setBackgroundColor(Color.TRANSPARENT)
                itemView.findViewById<LinearLayout>(R.id.llChildContainer_s).alpha = 0.6f
            }

            itemView.findViewById<TextView>(R.id.tvImageName_s).text = selectableTypeImage.name
            itemView.findViewById<ImageView>(R.id.ivImage_s)
                .setImageResource(selectableTypeImage.imageId)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selectable_image_small, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position), listener)
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SelectableTypeImage> = object : DiffUtil.ItemCallback<SelectableTypeImage>() {

            override fun areItemsTheSame(
                oldItem: SelectableTypeImage,
                newItem: SelectableTypeImage
            ): Boolean {
                // Rows are identified by imageId, so two items sharing an image id are treated as
                // the same row.
                return oldItem.imageId == newItem.imageId
            }

            override fun areContentsTheSame(
                oldItem: SelectableTypeImage,
                newItem: SelectableTypeImage
            ): Boolean {
                // Only isSelected is compared: if just the name changes, the row is not rebound.
                return oldItem.isSelected == newItem.isSelected
            }

        }
    }
}
