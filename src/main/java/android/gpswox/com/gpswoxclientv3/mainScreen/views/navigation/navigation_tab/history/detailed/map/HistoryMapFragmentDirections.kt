/*
 * Supplies the single navigation action from the history map screen to the route screen, as an
 * argument-free NavDirections wrapping that action id.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.map

import android.gpswox.com.gpswoxclientv3.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class HistoryMapFragmentDirections private constructor() {
  companion object {
    fun actionHistoryMapFragmentToRouteFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_historyMapFragment_to_routeFragment)
  }
}
