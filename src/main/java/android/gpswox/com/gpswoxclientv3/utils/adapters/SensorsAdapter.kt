/*
 * Lists a device's sensors, each shown as a name, a value and an icon picked from the sensor type.
 * Rows come through submitList. DIFF_CALLBACK matches sensors by id and rebinds them when their
 * value text changes, and bindData fills the three views of item_sensor on each bind.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.devices.Sensor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class SensorsAdapter : ListAdapter<Sensor, SensorsAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Sensor> =
            object : DiffUtil.ItemCallback<Sensor>() {
                override fun areItemsTheSame(oldItem: Sensor, newItem: Sensor): Boolean {
                    return oldItem.id == newItem.id
                }

                // Only value is compared, so a sensor whose name or type changes while its value
                // stays the same keeps its old text and icon.
                override fun areContentsTheSame(oldItem: Sensor, newItem: Sensor): Boolean {
                    return oldItem.value == newItem.value
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sensor, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(sensor: Sensor) {
            itemView.findViewById<TextView>(R.id.tvSensorName).text = sensor.name
            itemView.findViewById<TextView>(R.id.tvSensorValue).text = sensor.value

            // Matching is exact and case-sensitive, so any other type string, for example "fuel"
            // or "Battery", falls back to the generic ic_sensor icon. "acc" gets ic_ignition while
            // "ignition" gets ic_key.
            val resourceOfImage =
                when (sensor.type) {
                    "satellites" -> R.drawable.ic_satellite
                    "ignition" -> R.drawable.ic_key
                    "battery" -> R.drawable.ic_battery
                    "acc" -> R.drawable.ic_ignition
                    "gsm" -> R.drawable.ic_mobile_signal
                    "door" -> R.drawable.ic_car_doors
                    "speed" -> R.drawable.ic_speedometer
                    else -> R.drawable.ic_sensor
                }
            itemView.findViewById<ImageView>(R.id.ivSensorImage).setImageResource(resourceOfImage)
        }
    }

}
