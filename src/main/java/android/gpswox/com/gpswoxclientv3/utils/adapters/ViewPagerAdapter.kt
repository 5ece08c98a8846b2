/*
 * Backs a pager with fragments added one at a time, each paired with its tab title; only the page
 * on screen is resumed.
 */
package android.gpswox.com.gpswoxclientv3.utils.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages in the order they are added, each with its tab title.
 */
class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = mutableListOf<Pair<Fragment, String>>()

    /**
     * A page added after the pager has read the count is not seen until notifyDataSetChanged is
     * called.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment to title)
    }

    override fun getItem(position: Int) = fragments[position].first

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int) = fragments[position].second
}
