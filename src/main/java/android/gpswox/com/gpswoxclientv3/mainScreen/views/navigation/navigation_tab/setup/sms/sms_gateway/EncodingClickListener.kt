/*
 * Shows a chooser of the encodings in SmsGatewayData when the encoding card is tapped. The tapped
 * row goes to EncodingSelectListener, which reaches the dialog and the container view through this
 * listener's public fields.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.sms.sms_gateway

import android.app.AlertDialog
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.SmsGatewayData
import android.view.View

// Opens a list of available encodings and hands the picked one to EncodingSelectListener
internal class EncodingClickListener(val dialog: SmsGatewayFragmentDialog, private val smsGatewayData: SmsGatewayData, val encodeContainer: View): View.OnClickListener {
    override fun onClick(view: View) {
        // The copied list is shared with the select listener, so the index the chooser returns
        // matches the order of the titles shown.
        val smsListOfSelections = smsGatewayData.encodingSelect.toMutableList()
        val selectListener = EncodingSelectListener(this, smsListOfSelections)
        AlertDialog.Builder(dialog.requireContext())
                .setItems(smsListOfSelections.map { it.title }.toTypedArray()) { dialogInterface, index ->
                    selectListener(dialogInterface, index)
                }
                .show()
    }
}
