/*
 * Shows a fixed list of named images with one picked at a time: the picked one gets a blue border
 * at full opacity and the rest are faded. The selection state lives in the isSelected flags of the
 * list's own items. The click handler mutates those flags in place, then redraws every row with
 * notifyDataSetChanged.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.SelectableTypeImage
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class SelectableImageAdapter(
    private val selectsList: List<SelectableTypeImage>,
    val listener: (SelectableTypeImage) -> Unit
) :
    RecyclerView.Adapter<SelectableImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_selectable_image, parent, false))
    }

    override fun getItemCount() = selectsList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val selectedItem = selectsList[position]
        holder.bind(selectedItem)
        // The listener runs before the flags change, so it still sees the item's old isSelected
        // value. Then only the first selected item found is cleared, which keeps a single
        // selection as long as the list starts with at most one.
        holder.llRoot.setOnClickListener {
            listener.invoke(selectedItem)

            selectsList.find { it.isSelected }?.isSelected = false

            selectsList[position].isSelected = true

            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val llRoot: LinearLayout = itemView.findViewById(R.id.llRoot)
        val llChildContainer: LinearLayout = itemView.findViewById(R.id.llChildContainer)
        val ivImage: ImageView = itemView.findViewById(R.id.ivImage)
        val tvImageName: TextView = itemView.findViewById(R.id.tvImageName)

        fun bind(item: SelectableTypeImage) = with(itemView) {
            tvImageName.text = item.name
            ivImage.setImageResource(item.imageId)

            if (item.isSelected)
            {
                llChildContainer.background = ContextCompat.getDrawable(itemView.context, R.drawable.ll_border_blue)
                llChildContainer.alpha = 1f
            }

            else
            {
                // Background and alpha are reset here because recycled holders keep the previous
                // row's look.
                llChildContainer.setBackgroundColor(Color.TRANSPARENT)
                llChildContainer.alpha = 0.6f
            }

        }
    }

}
