// Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_main_map.
package kotlinx.android.synthetic.main.activity_main_map

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.R
import android.widget.FrameLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

/**
 * Each read calls findViewById anew, whereas Kotlin synthetic accessors cache the view per
 * activity after its first lookup.
 */
val Activity.drawer: DrawerLayout get() = findViewById(R.id.drawer)
val Activity.bottom_navigation: BottomNavigationView get() = findViewById(R.id.bottom_navigation)
val Activity.flContainer: FrameLayout get() = findViewById(R.id.flContainer)
val Activity.vpNavigation: ViewPager get() = findViewById(R.id.vpNavigation)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.fabNavigationDrawer: FloatingActionButton get() = findViewById(R.id.fabNavigationDrawer)
val Activity.fabNotificationsDrawer: FloatingActionButton get() = findViewById(R.id.fabNotificationsDrawer)
val Activity.fabMapType: FloatingActionButton get() = findViewById(R.id.fabMapType)
val Activity.fabExitNotifications: FloatingActionButton get() = findViewById(R.id.fabExitNotifications)
