/*
 * Holds the integer alert id passed to the alert detail screen. toBundle writes it under the
 * "alert_id" key, and fromBundle reads it back from the same key.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.os.Bundle

import androidx.navigation.NavArgs

data class AlertDetailFragmentArgs(
    val alertId: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("alert_id", this.alertId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlertDetailFragmentArgs {
            bundle.classLoader = AlertDetailFragmentArgs::class.java.classLoader
            val __alertId : Int
            // A bundle without the key yields 0, which matches the constructor default, so
            // fromBundle(Bundle()) gives alertId 0.
            if (bundle.containsKey("alert_id")) {
                __alertId = bundle.getInt("alert_id")
            } else {
                __alertId = 0
            }
            return AlertDetailFragmentArgs(__alertId)
        }
    }
}
