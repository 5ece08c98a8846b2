// Stand-in for the Kotlin Android Extensions synthetic accessors of layout fragment_history_map (view form).
package kotlinx.android.synthetic.main.fragment_history_map.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Each getter throws when the id is not found; Kotlin synthetic properties return null there
 * instead.
 */
val View.fabPlus: FloatingActionButton get() = findViewById(R.id.fabPlus)
val View.fabMinus: FloatingActionButton get() = findViewById(R.id.fabMinus)
val View.fabPlay: FloatingActionButton get() = findViewById(R.id.fabPlay)
val View.fabPause: FloatingActionButton get() = findViewById(R.id.fabPause)
val View.fabStop: FloatingActionButton get() = findViewById(R.id.fabStop)
val View.fabSpeed: FloatingActionButton get() = findViewById(R.id.fabSpeed)
val View.llInfoContainer: LinearLayout get() = findViewById(R.id.llInfoContainer)
val View.tvDeviceMomentDateTime: TextView get() = findViewById(R.id.tvDeviceMomentDateTime)
val View.tvDeviceMomentSpeed: TextView get() = findViewById(R.id.tvDeviceMomentSpeed)
