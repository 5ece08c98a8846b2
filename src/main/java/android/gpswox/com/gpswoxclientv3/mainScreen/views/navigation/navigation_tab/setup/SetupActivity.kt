/*
 * Shows three setup pages in a ViewPager that is kept in step with a bottom navigation bar, and
 * saves the setup through a view model scoped to this activity. Tapping a tab moves the pager, and
 * swiping the pager marks the matching tab. The save button asks the view model for its save
 * object and posts it back. The view model then reports the outcome through two observables: an
 * error shows a toast, and success shows a toast and closes the screen.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.utils.adapters.ViewPagerAdapter
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_setup.*

class SetupActivity : BaseActivity() {

    // Created lazily on first use; scoping it to this activity keeps one instance across
    // configuration changes.
    val sharedViewModel: SetupSharedViewModel by lazy {
        ViewModelProviders.of(this)
            .get(SetupSharedViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the setup calls, which reach views through the synthetic layout
        // properties.
        setContentView(R.layout.activity_setup)
        setupNavigation()
        setupObservers()
    }

    private fun setupNavigation() {
        fabExit.setOnClickListener { onBackPressed() }
        fabSave.setOnClickListener { saveSetup() }
        setupFragments()
    }

    private fun saveSetup() {
        sharedViewModel.postNewObject(sharedViewModel.getSetupSaveObject())
    }

    private fun setupFragments() {
        // bottom fragments ordered
        val bvItems: MutableList<Int> = mutableListOf(R.id.main, R.id.objects, R.id.sms)

        // get fragments list
        val navFragments = sharedViewModel.getNavFragments()
        val adapter = ViewPagerAdapter(supportFragmentManager)

        // add fragments to viewpager
        for ((id, fragment) in navFragments) {
            adapter.addFragment(fragment, id)
        }

        // set adapter
        vpSetup.adapter = adapter
        // Set before the listener below is attached, so the start-up selection does not trigger a
        // page change.
        bnSetup.selectedItemId = bvItems[0]

        bnSetup.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.main -> {
                        vpSetup.currentItem = 0
                    }

                    R.id.objects -> {
                        vpSetup.currentItem = 1
                    }

                    R.id.sms -> {
                        vpSetup.currentItem = 2
                    }
                }

                return true
            }

        })

        vpSetup.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // change navigation click/active state
                bnSetup.selectedItemId = bvItems[position]
            }

        })
    }

    private fun setupObservers() {
        sharedViewModel.observeErrorMessage().observe(this, Observer { message ->
            onGlobalErrorHappened(message ?: getString(R.string.errorHappened))
        })

        // The emitted value is ignored; any emission counts as a successful save.
        sharedViewModel.observeSeuccessStatus().observe(this, Observer {
            onGlobalSuccess("Saved")
            // close the activity after success
            onBackPressed()
        })
    }

    private fun onGlobalSuccess(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun onGlobalErrorHappened(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

}
