/*
 * Lists device groups with their name and device count, and offers two actions per row: a tap on
 * the row and a tap on its more icon. ListAdapter matches rows by group id and rebinds a row when
 * its title or item count differs. onBindViewHolder passes each group and both callbacks to
 * ViewHolder.bindData. A row tap hands the bound group itself to the first listener. The more icon
 * hands the second listener a copy built by getDeviceGroupCopy.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson

class DevicesGroupsSelectAdapter(
    private val listener: (DevicesCallResult) -> Unit,
    private val listenerMore: (DevicesCallResult) -> Unit
) :
    ListAdapter<DevicesCallResult, DevicesGroupsSelectAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<DevicesCallResult> =
            object : DiffUtil.ItemCallback<DevicesCallResult>() {
                override fun areItemsTheSame(
                    oldItem: DevicesCallResult,
                    newItem: DevicesCallResult
                ): Boolean {
                    // Groups keep their identity across submitted lists by id, so DiffUtil can
                    // treat a group that changes position as a move rather than as a removal and
                    // an insertion.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: DevicesCallResult,
                    newItem: DevicesCallResult
                ): Boolean {
                    // Contents count as unchanged while the title and the device count stay equal,
                    // so a rename or a change in count rebinds the row.
                    return oldItem.title == newItem.title && oldItem.items.size == newItem.items.size
                }
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_devices_group, parent, false))
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bindData(getItem(position), listener, listenerMore)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
            deviceGroupItem: DevicesCallResult,
            listener: (DevicesCallResult) -> Unit,
            listenerMore: (DevicesCallResult) -> Unit
        ) {
            // For example, a group holding 3 devices shows the devices label followed by " : 3".
            val deviceCountTxt =
                this.itemView.context.getString(R.string.devices) + " : " + deviceGroupItem.items.size
            itemView.findViewById<TextView>(R.id.tvGroupName).setText(deviceGroupItem.title)
            itemView.findViewById<TextView>(R.id.tvDevicesCount).setText(deviceCountTxt)

            // Unlike the more icon, this passes the very object held by the list.
            itemView.setOnClickListener { listener.invoke(deviceGroupItem) }
            // Hands over a deep copy so the listener cannot alter the bound item
            itemView.findViewById<ImageView>(R.id.ivGroupItemMore).setOnClickListener { listenerMore.invoke(getDeviceGroupCopy(deviceGroupItem)) }
        }
    }

    /**
     * Serializes the group to JSON and parses it back, which gives a new object graph; fields that
     * Gson leaves out of JSON, such as transient ones, are not carried over to the copy.
     */
    internal fun getDeviceGroupCopy(deviceGroupItem: DevicesCallResult): DevicesCallResult {
        // A new Gson instance is built on each call, with default settings.
        val gson = Gson()
        return gson.fromJson(gson.toJson(deviceGroupItem), DevicesCallResult::class.java)
    }
}
