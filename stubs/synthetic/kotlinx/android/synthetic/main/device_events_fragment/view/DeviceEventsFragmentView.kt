// Stand-in for the Kotlin Android Extensions synthetic accessors of layout device_events_fragment (view form).
package kotlinx.android.synthetic.main.device_events_fragment.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Unlike Kotlin synthetics, which give null, these getters throw when the id is absent.
 */
val View.rcDeviceEvents: RecyclerView get() = findViewById(R.id.rcDeviceEvents)
val View.pbEventLoader: ProgressBar get() = findViewById(R.id.pbEventLoader)
val View.tvNoEvents: TextView get() = findViewById(R.id.tvNoEvents)
val View.fabMoreEvents: FloatingActionButton get() = findViewById(R.id.fabMoreEvents)
val View.nsvDeviceEventsContainer: NestedScrollView get() = findViewById(R.id.nsvDeviceEventsContainer)
val View.tvDeviceNameEvents: TextView get() = findViewById(R.id.tvDeviceNameEvents)
