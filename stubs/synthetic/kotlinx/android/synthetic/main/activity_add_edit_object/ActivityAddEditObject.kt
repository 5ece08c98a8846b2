// Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_add_edit_object.
package kotlinx.android.synthetic.main.activity_add_edit_object

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Each read calls findViewById; Kotlin synthetics cache it.
 */
val Activity.fabSaveDevice: FloatingActionButton get() = findViewById(R.id.fabSaveDevice)
val Activity.bottomNavigation: BottomNavigationView get() = findViewById(R.id.bottomNavigation)
val Activity.fabExit: FloatingActionButton get() = findViewById(R.id.fabExit)
