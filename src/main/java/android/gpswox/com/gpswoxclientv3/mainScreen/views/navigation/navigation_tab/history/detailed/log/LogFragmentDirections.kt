/*
 * Supplies the argument-free navigation action from the log screen to the graph screen; the
 * private constructor allows only companion use.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.log

import android.gpswox.com.gpswoxclientv3.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class LogFragmentDirections private constructor() {
    companion object {
        fun actionLogFragmentToGraphFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_logFragment_to_graphFragment)
    }
}
