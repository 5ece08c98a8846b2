package android.gpswox.com.gpswoxclientv3.models.menu

import androidx.fragment.app.Fragment

/**
 * A page of the navigation drawer; fragmentTitle is a string resource id.
 */
class NavigationFragmentItem(val id: Int, val fragment: Fragment, val fragmentTitle: Int)
