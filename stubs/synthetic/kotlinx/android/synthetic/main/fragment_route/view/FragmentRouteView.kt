// Stand-in for the Kotlin Android Extensions synthetic accessors of layout fragment_route (view form).
package kotlinx.android.synthetic.main.fragment_route.view

import android.gpswox.com.gpswoxclientv3.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView

val View.rcHistoryTimeline: RecyclerView get() = findViewById(R.id.rcHistoryTimeline)
