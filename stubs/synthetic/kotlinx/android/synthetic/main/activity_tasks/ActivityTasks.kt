// Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_tasks.
package kotlinx.android.synthetic.main.activity_tasks

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Each read calls findViewById anew; Kotlin synthetic accessors cache the view per activity.
 */
val Activity.nsvContainer: NestedScrollView get() = findViewById(R.id.nsvContainer)
val Activity.rvTasks: RecyclerView get() = findViewById(R.id.rvTasks)
val Activity.pbLoader: ProgressBar get() = findViewById(R.id.pbLoader)
val Activity.fabExit: FloatingActionButton get() = findViewById(R.id.fabExit)
val Activity.fabAdd: FloatingActionButton get() = findViewById(R.id.fabAdd)
val Activity.fabFilter: FloatingActionButton get() = findViewById(R.id.fabFilter)
