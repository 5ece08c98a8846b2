/*
 * Shows a list of rotating marker icons loaded from the server and reports the tapped icon's id to
 * the listener. Items arrive through submitList, and DIFF_CALLBACK decides which rows rebind.
 * onBindViewHolder then paints the selection tint, starts a Glide load of baseUrl plus the item's
 * path and wires the click. The adapter never changes isSelected itself, so the highlight moves
 * only when the caller submits a list with new flags.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.edit_device.Rotating
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.alexandroid.shpref.ShPref

class RotatingIconSelectAdapter(private val listener: (imageId: Int) -> Unit) : ListAdapter<Rotating, RotatingIconSelectAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * Read once when the adapter is built, so later changes to the preference are not seen.
     * replace drops every "/api" occurrence, so a stored value ending in "/api" becomes the bare
     * root that image paths are appended to.
     */
    private val baseUrl = ShPref.getString("base_app_url").replace("/api", "")

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Rotating> =
            object : DiffUtil.ItemCallback<Rotating>() {
                override fun areItemsTheSame(oldItem: Rotating, newItem: Rotating): Boolean {
                    return oldItem.id == newItem.id
                }

                // Only isSelected is compared, so an item whose path changes while its flag stays
                // the same is not rebound and keeps showing the old image.
                override fun areContentsTheSame(oldItem: Rotating, newItem: Rotating): Boolean {
                    return oldItem.isSelected == newItem.isSelected
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_marker_icon_select, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(getItem(position)) {
            holder.setSelectionStatus(isSelected)
            holder.loadImage(baseUrl + path)
            holder.onItemClick(this, listener)
        }
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun setSelectionStatus(status: Boolean) {
            if (status) {
                itemView.findViewById<CardView>(R.id.llSelectionContainer).setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.primary))
            } else {
                itemView.findViewById<CardView>(R.id.llSelectionContainer).setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.cardview_light_background))
            }
        }

        fun loadImage(url: String) {
            Glide.with(itemView)
                .load(url)
                .into(itemView.findViewById<ImageView>(R.id.ivImage))
        }

        fun onItemClick(item: Rotating, listener: (imageId: Int) -> Unit) {
            itemView.setOnClickListener { listener.invoke(item.id) }
        }
    }
}
