/*
 * Hosts the main map screen, which has a start drawer holding a tabbed view pager, an end drawer
 * for notifications, a bottom navigation bar and a bottom sheet that shows device events or device
 * info. Fragments post FAB clicks, drawer-close requests, device selection and bottom-bar
 * visibility through the shared view model, and the observers here turn them into drawer, pager
 * and sheet changes. The shared device updater runs only between onResume and onPause. Back
 * presses first close the drawers, then the expanded sheet, then the bottom bar, and only then
 * leave. On creation it also compares the current FCM token with the stored one.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views

import android.animation.Animator
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceEvents.DeviceEventsFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.DeviceInfoFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.map.MapTypeFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.notifications.ui.NotificationsFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainScreenViewModel
import android.gpswox.com.gpswoxclientv3.utils.adapters.ViewPagerAdapter
import android.gpswox.com.gpswoxclientv3.utils.networking.FreeRequestCallers
import android.gpswox.com.gpswoxclientv3.utils.viewpager_transformers.AccordionTransformer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import kotlinx.android.synthetic.main.activity_main_map.*
import net.alexandroid.shpref.ShPref

class MainMapActivity : BaseActivity() {

    private val TAG = "MainMapActivity"

    /**
     * Both view models come from ViewModelProviders.of(this), so they are scoped to this activity
     * and outlive configuration changes.
     */
    private val mViewModel: MainScreenViewModel by lazy {
        ViewModelProviders.of(this).get(MainScreenViewModel::class.java)
    }
    private val sharedViewModel: MainFragmentsSharedViewModel by lazy {
        ViewModelProviders.of(this).get(MainFragmentsSharedViewModel::class.java)
    }
    /**
     * Lazy, so flContainer is only looked up on first use, after setContentView has inflated the
     * layout; an earlier access would find no view.
     */
    private val bottomSheetBehavior : BottomSheetBehavior<FrameLayout> by lazy {
        BottomSheetBehavior.from(flContainer)
    }

    /**
     * setContentView must come before the setup calls, because they touch views and the lazy
     * bottom sheet behavior.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_map)

        // The pager adapter is set before the observers are registered, since the
        // devices-navigation observer changes the pager's page.
        setupNavigation()
        setDrawersAndNavControls()
        setupObservers()

        checkFcmTokenStatus()
    }

    override fun onResume() {
        super.onResume()
        // The device updater is started here and cancelled in onPause, so it runs only while the
        // screen is in the foreground.
        sharedViewModel.startDevicesUpdater()
    }

    override fun onPause() {
        super.onPause()
        sharedViewModel.cancelDevicesUpdater()
    }

    /**
     * Each press handles only the first matching case. With the drawers closed, the sheet
     * collapsed and the bar visible, the first press hides the bar and clears the device. The bar
     * is then INVISIBLE, so the second press finishes.
     */
    override fun onBackPressed() {
        when {
            drawer.isDrawerOpen(GravityCompat.START) -> {
                drawer.closeDrawer(GravityCompat.START)
            }
            drawer.isDrawerOpen(GravityCompat.END) -> {
                drawer.closeDrawer(GravityCompat.END)
            }
            bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> {
                closeBottomSheet()
            }
            bottom_navigation.visibility == View.VISIBLE -> {
                Log.i(TAG,"bottom_navigation: VISIBLE")
                hideBottomNav()
                // Posting false also reaches the bottom-navigation observer, which collapses the
                // sheet and hides the bar again.
                sharedViewModel.showBottomNavigation(false)
                sharedViewModel.setSelectedDevice(null)
            }
            bottom_navigation.visibility == View.INVISIBLE -> {
                Log.i(TAG,"bottom_navigation: INVISIBLE")
                finish()
                super.onBackPressed()
            }
            else -> {
                finish()
                super.onBackPressed()
            }
        }
    }

    private fun hideBottomNav(){
        bottom_navigation.visibility = View.INVISIBLE
    }

    private fun setupObservers() {
        // When an event is selected while the notifications drawer is open, that drawer is closed;
        // a null event changes nothing.
        sharedViewModel.selectedEvent.observe(this, Observer {
            if(it != null && drawer.isDrawerOpen(GravityCompat.END))
                drawer.closeDrawer(GravityCompat.END)
        })

        sharedViewModel.shouldNavigateToDevices.observe(this, Observer {
            if (it) {
                // Page 3 is the position given by the order of getNavFragments. The flag is then
                // reset because LiveData gives its last value to new observers, so an activity
                // recreated with the flag still true would jump to the page again.
                vpNavigation.setCurrentItem(3, true )
                sharedViewModel.setShouldNavigateToDevices(false)
            }
        })

        // A true value closes one open drawer, checking START before END; false does nothing.
        sharedViewModel.observeDrawersStatus().observe(this, Observer {
            if (it) {
                when {
                    drawer.isDrawerOpen(GravityCompat.START) -> {
                        drawer.closeDrawer(GravityCompat.START)
                    }
                    drawer.isDrawerOpen(GravityCompat.END) -> {
                        drawer.closeDrawer(GravityCompat.END)
                    }

                }
            }
        })

        sharedViewModel.observeNavigationFabsClicks().observe(this, Observer {
            // A null click maps to 0, which matches none of the FAB ids, so nothing happens.
            val clickedViewId = it ?: 0

            when (clickedViewId) {
                fabNavigationDrawer.id -> {
                    toggleNavigationDrawer()
                }
                fabNotificationsDrawer.id -> {
                    toggleNotificationsDrawer()
                }
                fabMapType.id -> {
                    MapTypeFragment.newInstance().show(supportFragmentManager, "map_type_dialog_fragment" )
                }
            }
        })

        // Every emission collapses the sheet first. True shows the bar and animates it back to
        // translationY 0; the animator listener callbacks do nothing.
        sharedViewModel.observeBottomNavigationStatus().observe(this, Observer {
            Log.e("mainAct", "device selected")
            closeBottomSheet()
            if (it) {
                bottom_navigation.visibility = View.VISIBLE
                bottom_navigation.animate()
                    .translationY(0f)
                    .setListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
            } else hideBottomNav()
        })
    }

    private fun setupNavigation() {

        fabExitNotifications.setOnClickListener {
            toggleNotificationsDrawer()
        }

        setBottomBehaviorListener()

        // Events and info replace the sheet's content and expand the sheet if it is collapsed; the
        // map item only collapses it. Returning true for every item marks the tapped item as
        // selected.
        bottom_navigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.deviceEventsFragment -> {
                    setFragment(DeviceEventsFragment.newInstance())
                    peekBottomSheet()
                }
                R.id.deviceInfoFragment -> {
                    setFragment(DeviceInfoFragment.newInstance())
                    peekBottomSheet()
                }
                R.id.mapFragment -> {
                    closeBottomSheet()
                }
            }
            true
        }

    }

    private fun setBottomBehaviorListener() {
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // A collapse, whether dragged by the user or set in code, selects the map item, which
            // runs the map branch of the navigation listener.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottom_navigation.selectedItemId = R.id.mapFragment
                    }
                }
            }
        })
    }

    /**
     * The fade animations apply to the swap inside flContainer. commitAllowingStateLoss lets the
     * swap run even after state has been saved, at the risk of losing it when the activity is
     * restored.
     */
    private fun setFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
        transaction.replace(R.id.flContainer, fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun peekBottomSheet() {
        // Expands only from collapsed. When switching between events and info while the sheet is
        // already expanded, only the fragment changes.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun closeBottomSheet(){
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun setDrawersAndNavControls(){
        setupNavigationViewPager()
        setupNotificationsDrawer()
    }

    private fun toggleNotificationsDrawer(){
        if(drawer.isDrawerOpen(GravityCompat.END))
            drawer.closeDrawer(GravityCompat.END)
        else drawer.openDrawer(GravityCompat.END)
    }

    private fun toggleNavigationDrawer(){
        // Toggles like toggleNotificationsDrawer, for the start drawer.
        if(drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START)
        else drawer.openDrawer(GravityCompat.START)
    }

    private fun setupNotificationsDrawer() {
        // A recreated activity gets its notifications fragment back from the fragment manager.
        if (supportFragmentManager.findFragmentById(R.id.flNotificationsContainer) == null)
            // The fragment is added only when the container is still empty, so it is not added a
            // second time.
            supportFragmentManager.beginTransaction().add(R.id.flNotificationsContainer, NotificationsFragment.newInstance()).commitAllowingStateLoss()
    }

    private fun setupNavigationViewPager() {

        // Tabs follow the order of getNavFragments, and each title comes from the string resource
        // in fragmentTitle. That order fixes page indices such as the 3 used above.
        val adapter = ViewPagerAdapter(supportFragmentManager)


        mViewModel.getNavFragments().forEach { navFragment ->
            adapter.addFragment(navFragment.fragment, getString(navFragment.fragmentTitle))
        }

        vpNavigation.adapter = adapter
        // The false argument keeps the normal drawing order of pages.
        vpNavigation.setPageTransformer(false, AccordionTransformer())
        tabLayout.setupWithViewPager(vpNavigation)
    }

    private fun checkFcmTokenStatus() {
        // The token is fetched asynchronously. The listener acts only on a successful task with a
        // non-null result and ignores failures.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                if (task.isSuccessful && task.result != null) {
                    val newToken = task.result!!.token
                    // The token stored under fcm_token_key is compared with the new one, and the
                    // server is called only when they differ. Nothing here writes that key.
                    val oldToken = ShPref.getString("fcm_token_key", "")
                    if(oldToken != newToken)
                        updateToken(newToken)
                }
            }
        })
    }

    private fun updateToken(updatedToken : String){
        // Sends the token through FreeRequestCallers; this activity stores nothing itself.
        FreeRequestCallers.updateTokenServerRequest(updatedToken)
    }
}
