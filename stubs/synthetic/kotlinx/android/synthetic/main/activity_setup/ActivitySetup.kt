// Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_setup.
package kotlinx.android.synthetic.main.activity_setup

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Each read calls findViewById; Kotlin synthetics cache views per activity.
 */
val Activity.fabExit: FloatingActionButton get() = findViewById(R.id.fabExit)
val Activity.fabSave: FloatingActionButton get() = findViewById(R.id.fabSave)
val Activity.vpSetup: ViewPager get() = findViewById(R.id.vpSetup)
val Activity.bnSetup: BottomNavigationView get() = findViewById(R.id.bnSetup)
