/*
 * Lists history messages as rows of time and speed, and reports a tapped row to the listener given
 * to the constructor. ListAdapter diffs each submitted list with DIFF_CALLBACK, which keys rows by
 * their time value. onBindViewHolder then has ViewHolder.bindData fill the two text views and set
 * the click handler. Because the speed unit is read from shared preferences at bind time, a
 * changed unit only shows on rows bound afterwards.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.history.historyMessages.Data
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.alexandroid.shpref.ShPref

class DataLogAdapter(private val listener: (Data) -> Unit) : ListAdapter<Data, DataLogAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Data> =
            object : DiffUtil.ItemCallback<Data>() {
                override fun areItemsTheSame(
                    oldItem: Data,
                    newItem: Data
                ): Boolean {
                    // Two messages with the same time count as the same row, whatever their other
                    // fields hold.
                    return oldItem.time == newItem.time

                }

                override fun areContentsTheSame(
                    oldItem: Data,
                    newItem: Data
                ): Boolean {
                    return oldItem.time == newItem.time
                }
            }

        /**
         * Read each time a row is bound, so rows follow the unit last chosen in Setup.
         */
        val speedUnit get() = ShPref.getString("speed_unit_selected", "kph")
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_data_log, parent, false))
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bindData(getItem(position), listener)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
            dataItem: Data,
            listener: (Data) -> Unit
        ) {
            // Set again on every bind, so a recycled view reports only the item it currently
            // shows.
            itemView.setOnClickListener {
                listener.invoke(dataItem)
            }

            // The time label from resources, a space, then the time value exactly as the message
            // holds it.
            val time = itemView.context.getString(R.string.time) + " " + dataItem.time
            itemView.findViewById<TextView>(R.id.tvTime).setText(time)

            // For example, speed 54 with unit kph gives the speed label followed by " 54 kph";
            // when no unit has been saved the unit falls back to kph.
            val value = itemView.context.getString(R.string.speed) + " " + dataItem.speed + " $speedUnit"
            itemView.findViewById<TextView>(R.id.tvValue).setText(value)
        }
    }
}
