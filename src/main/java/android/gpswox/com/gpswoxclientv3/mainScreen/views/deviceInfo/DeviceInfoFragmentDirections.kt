/*
 * Navigation directions whose only action leads from the device info screen to device events, with
 * no arguments attached.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo

import android.gpswox.com.gpswoxclientv3.R

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class DeviceInfoFragmentDirections private constructor() {
    companion object {
        fun actionDeviceInfoFragmentToDeviceEventsFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_deviceInfoFragment_to_deviceEventsFragment)
    }
}
