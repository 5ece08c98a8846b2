/*
 * Presents selectable POI icons in a RecyclerView fed by submitList. Each row loads its icon url
 * with Glide and shows a highlight when the item's shouldBeSelected flag is set. A tap hands the
 * icon to onSelectListener. The adapter keeps no selection state of its own, so a changed
 * selection appears only when a list with updated flags is submitted.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.poi.icons.PoiIcon
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class PoiIconSelectAdapter(private val onSelectListener: (PoiIcon) -> Unit) : ListAdapter<PoiIcon, PoiIconSelectAdapter.ViewHolder>(DIFF){
    companion object{
        private val DIFF = object : DiffUtil.ItemCallback<PoiIcon>(){
            override fun areItemsTheSame(oldItem: PoiIcon, newItem: PoiIcon): Boolean =
                oldItem.id == newItem.id

            // The url and the selection are compared, so a moved selection rebinds both icons.
            override fun areContentsTheSame(oldItem: PoiIcon, newItem: PoiIcon): Boolean =
                oldItem.url == newItem.url && oldItem.shouldBeSelected == newItem.shouldBeSelected

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_poi_icon_select, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position), onSelectListener)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindData(
            item: PoiIcon,
            onSelectListener: (PoiIcon) -> Unit
        ) {
            // Loading into the same ImageView replaces any earlier request for it, so a recycled
            // row does not end up showing the previous icon.
            Glide.with(itemView)
                .load(item.url)
                .into(
                    itemView.findViewById<ImageView>(R.id.ivIcon)
                )
            if(item.shouldBeSelected)
                itemView.findViewById<FrameLayout>(R.id.flIconContainer).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.primaryGradient))
            else
                itemView.findViewById<FrameLayout>(R.id.flIconContainer).background = null
            itemView.setOnClickListener { onSelectListener(item) }
        }
    }
}
