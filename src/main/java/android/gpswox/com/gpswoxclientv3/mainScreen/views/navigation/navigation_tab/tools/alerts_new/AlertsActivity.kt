/*
 * Only sets the alerts layout; @AndroidEntryPoint is what lets Hilt inject the fragments shown
 * inside it.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the alerts navigation graph (list and detail).
 */
@AndroidEntryPoint
class AlertsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alerts)
    }
}
