/*
 * Shows a list of Device objects as item_device rows in a RecyclerView, and ListAdapter applies
 * list updates through DIFF_CALLBACK. onBindViewHolder passes each item and the three constructor
 * callbacks to ViewHolder.bind. bind fills in the name, time and speed, and shows or hides the
 * status views according to the online string. It also colors a status strip from icon_color and
 * wires the row, more-button and select-button clicks. The select button flips device_data.active
 * between 1 and 0 on the bound Device before the check callback runs.
 */
package android.gpswox.com.gpswoxclientv3.utils

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setGone
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setVisible
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_device.view.*

class DevicesAdapter(
        private val clickListener: (Device) -> Unit,
        private val moreClickListener: (Device) -> Unit,
        private val checkClickListener: (Device) -> Unit
) :
        ListAdapter<Device, DevicesAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView adds the row itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), clickListener, moreClickListener, checkClickListener)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
                device: Device,
                clickListener: (Device) -> Unit,
                moreClickListener: (Device) -> Unit,
                checkClickListener: (Device) -> Unit
        ) {
            // Joins the speed value and its unit with a space, so a speed of 42 and a unit of
            // "kph" give "42 kph".
            val speed = "${device.speed} ${device.distance_unit_hour}"
            with(itemView) {
                tvDeviceName.text = device.name
                tvCreationDate.text = device.time
                tvDeviceSpeed.text = speed

                // Rows are recycled, so an online value not matched here leaves each status view
                // with the visibility set by an earlier bind.
                when (device.online) {
                    "engine", "offline" -> {
                        ivEngineStatus.setGone()
                        tvDeviceSpeed.setGone()
                        tvStopDuration.setGone()
                    }
                    "ack" -> {
                        ivEngineStatus.setGone()
                        tvDeviceSpeed.setVisible()
                        // In the ack case, a non-empty stop_duration replaces the speed text. A
                        // null or empty stop_duration leaves tvStopDuration as an earlier bind set
                        // it.
                        device.stop_duration?.let {
                            if (it.isNotEmpty()) {
                                tvStopDuration.setVisible()
                                tvDeviceSpeed.text = device.stop_duration.toString()
                            }
                        }
                    }
                    "online" -> {
                        tvDeviceSpeed.setVisible()
                        if (speed.isNotEmpty()) {
                            ivEngineStatus.setVisible()
                        }
                        tvStopDuration.setGone()
                    }
                }

                // A color name not listed here keeps the background from the row's previous
                // binding.
                when (device.icon_color) {
                    "red" -> {
                        llStatusColor.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.red)
                        )
                    }
                    "orange" -> {
                        llStatusColor.setBackgroundColor(ContextCompat.getColor(context, R.color.orange))
                    }
                    "yellow" -> {
                        llStatusColor.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow))
                    }
                    "blue" -> {
                        llStatusColor.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.blue)
                        )
                    }
                    "black" -> {
                        llStatusColor.setBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                R.color.material_black
                            )
                        )
                    }
                    "green" -> {
                        llStatusColor.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.green)
                        )
                    }
                }

                // The button is checked only when active is exactly 1, so a null device_data shows
                // it unchecked.
                rbDeviceSelect.isChecked = device.device_data?.active == 1

                ivDeviceMore.setOnClickListener {
                    moreClickListener.invoke(device)
                }

                rbDeviceSelect.setOnClickListener {
                    // When device_data is null, both assignments do nothing and the button stays
                    // unchecked, but checkClickListener still receives the device.
                    if (device.device_data?.active != 1) {
                        device.device_data?.active = 1
                    } else {
                        device.device_data?.active = 0
                    }

                    // The checked state is taken from the model value, so the button always
                    // matches active and not its own click toggle.
                    rbDeviceSelect.isChecked = device.device_data?.active == 1
                    checkClickListener.invoke(device)
                }

                // A tap anywhere on the row outside the two buttons reports the device to
                // clickListener.
                setOnClickListener {
                    clickListener.invoke(device)
                }
            }
        }
    }

    companion object {
        /**
         * A single callback instance is held in the companion object and passed to the ListAdapter
         * constructor.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Device> =
                object : DiffUtil.ItemCallback<Device>() {
                    override fun areItemsTheSame(
                            oldItem: Device,
                            newItem: Device
                    ): Boolean {
                        // Items are matched by id, so a device whose other fields change is
                        // treated as the same row and updated in place.
                        return oldItem.id == newItem.id
                    }

                    override fun areContentsTheSame(
                            oldItem: Device,
                            newItem: Device
                    ): Boolean {
                        // Only these six fields are compared. A change in stop_duration,
                        // distance_unit_hour or device_data.active alone does not trigger a
                        // rebind.
                        return oldItem.name == newItem.name &&
                                oldItem.online == newItem.online &&
                                oldItem.icon_color == newItem.icon_color &&
                                oldItem.engine_status == newItem.engine_status &&
                                oldItem.speed == newItem.speed &&
                                oldItem.time == newItem.time
                    }
                }
    }
}
