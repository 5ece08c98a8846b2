/*
 * Lists the user's points of interest, each row showing a Glide-loaded icon, a name, a description
 * and an active toggle. A tap on the row goes to onPoiClickListener. A tap on the radio button
 * flips the item's active flag in place, updates the button and then calls onActiveClick with the
 * changed item. Rows are matched by id and rebound only when updatedAt differs.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.MapIcon
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class PoisAdapter(private val onPoiClickListener: (MapIcon) -> Unit, private val onActiveClick: (MapIcon) -> Unit) :
    ListAdapter<MapIcon, PoisAdapter.ViewHolder>(DIFF_CALBACK) {
    companion object{
        private val DIFF_CALBACK = object : DiffUtil.ItemCallback<MapIcon>(){
            override fun areItemsTheSame(oldItem: MapIcon, newItem: MapIcon): Boolean =
                oldItem.id == newItem.id

            // The active flag is not compared, so a toggle that leaves updatedAt unchanged causes
            // no rebind; the click handler updates the button itself.
            override fun areContentsTheSame(oldItem: MapIcon, newItem: MapIcon): Boolean =
                oldItem.updatedAt == newItem.updatedAt

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_poi_rv, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position), onPoiClickListener, onActiveClick)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindData(
            item: MapIcon,
            onPoiClickListener: (MapIcon) -> Unit,
            onActiveClick: (MapIcon) -> Unit
        ) {
            Glide.with(itemView)
                .load(item.mapIcon.url)
                .into(itemView.findViewById<ImageView>(R.id.ivPoiIcon))
            itemView.findViewById<TextView>(R.id.tvPoiName).text = item.name
            itemView.findViewById<TextView>(R.id.tvPoiDescription).text = item.description
            // Only the string "1" counts as active; any other value shows the button unchecked.
            itemView.findViewById<RadioButton>(R.id.rbActive).isChecked = item.active == "1"
            itemView.setOnClickListener { onPoiClickListener(item) }
            itemView.findViewById<RadioButton>(R.id.rbActive).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Toggle the active flag between "1" and "0"
                    item.active = if(item.active == "1") "0" else "1"
                    itemView.findViewById<RadioButton>(R.id.rbActive).isChecked = item.active == "1"
                    onActiveClick(item)
                }
            })
        }
    }
}
