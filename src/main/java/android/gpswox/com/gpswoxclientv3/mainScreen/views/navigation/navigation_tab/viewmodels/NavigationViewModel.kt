/*
 * Holds a fixed list of six drawer items in LiveData set at construction, each a title resource
 * paired with an action number; nothing in this class changes the list afterwards.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.viewmodels

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.NavigationItemsId
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The navigation drawer's buttons; the action types are the ones NavigationFragment handles.
 */
class NavigationViewModel : ViewModel() {

    /**
     * Action numbers run from 1 to 6 in display order.
     */
    private val menuItems = MutableLiveData(
        listOf(
            NavigationItemsId(R.string.nav_new_object, 1),
            NavigationItemsId(R.string.nav_history, 2),
            NavigationItemsId(R.string.nav_tools, 3),
            NavigationItemsId(R.string.nav_setup, 4),
            NavigationItemsId(R.string.support, 5),
            NavigationItemsId(R.string.nav_log_out, 6)
        )
    )

    fun observeMenuItems(): LiveData<List<NavigationItemsId>> = menuItems
}
