/*
 * Describes the navigation from the alert list to the alert detail screen. The companion factory
 * wraps an alert id in a private action, and that action's argument bundle carries the id.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist

import android.gpswox.com.gpswoxclientv3.R
import android.os.Bundle

import androidx.navigation.NavDirections

class AlertListFragmentDirections private constructor() {
  private data class ActionAlertListFragmentToAlertDetailFragment(
    val alertId: Int = 0
  ) : NavDirections {
    override val actionId: Int
      get() = R.id.action_alertListFragment_to_alertDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The receiving screen must read the id under the key alert_id; when no id is given it is
        // 0.
        result.putInt("alert_id", this.alertId)
        return result
      }
  }

  companion object {
    fun actionAlertListFragmentToAlertDetailFragment(alertId: Int = 0): NavDirections =
        ActionAlertListFragmentToAlertDetailFragment(alertId)
  }
}
