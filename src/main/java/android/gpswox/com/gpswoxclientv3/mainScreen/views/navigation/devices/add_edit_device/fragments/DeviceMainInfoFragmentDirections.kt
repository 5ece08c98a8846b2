/*
 * Builds the navigation action from the main-info screen to the advanced screen. The private
 * constructor leaves the companion factory as the only entry point.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.fragments

import android.gpswox.com.gpswoxclientv3.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class DeviceMainInfoFragmentDirections private constructor() {

  companion object {
    fun actionNavMainInfoToNavAdvanced(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nav_main_info_to_nav_advanced)
  }
}
