/*
 * Inflates the SMS setup layout and makes its one button open the SMS gateway dialog.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.sms

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.sms.sms_gateway.SmsGatewayFragmentDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The "sms" setup tab: opens the SMS gateway settings.
 */
class SmsSetupFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.sms_setup_fragment, container, false)
        rootView.findViewById<View>(R.id.btnSmsGateway).setOnClickListener {
            // Shown through parentFragmentManager, so the dialog belongs to the fragment hosting
            // this tab; a new dialog is made on every tap.
            SmsGatewayFragmentDialog.newInstance().show(parentFragmentManager, "smsGatewayDialog")
        }
        return rootView
    }
}
