/*
 * Builds the navigation request that moves from the map screen to the device info screen, carrying
 * no arguments.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.map

import android.gpswox.com.gpswoxclientv3.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MapFragmentDirections private constructor() {
    companion object {
        fun actionMapFragmentToDeviceInfoFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_mapFragment_to_deviceInfoFragment)
    }
}
