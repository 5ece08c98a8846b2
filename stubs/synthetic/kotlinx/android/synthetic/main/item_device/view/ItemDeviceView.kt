// Stand-in for the Kotlin Android Extensions synthetic accessors of layout item_device (view form).
package kotlinx.android.synthetic.main.item_device.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

/**
 * Each property looks up its item_device child view by id through findViewById on every read.
 */
val View.tvDeviceName: TextView get() = findViewById(R.id.tvDeviceName)
val View.tvCreationDate: TextView get() = findViewById(R.id.tvCreationDate)
val View.tvDeviceSpeed: TextView get() = findViewById(R.id.tvDeviceSpeed)
val View.ivEngineStatus: ImageView get() = findViewById(R.id.ivEngineStatus)
val View.tvStopDuration: TextView get() = findViewById(R.id.tvStopDuration)
val View.llStatusColor: LinearLayout get() = findViewById(R.id.llStatusColor)
val View.rbDeviceSelect: RadioButton get() = findViewById(R.id.rbDeviceSelect)
val View.ivDeviceMore: ImageView get() = findViewById(R.id.ivDeviceMore)
