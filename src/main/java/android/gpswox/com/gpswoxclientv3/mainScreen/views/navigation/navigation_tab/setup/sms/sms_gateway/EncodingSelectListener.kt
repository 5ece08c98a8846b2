/*
 * Handles a row picked in the encoding chooser. The index from the dialog selects an
 * EncodingSelect from the same list whose titles were shown. Its title goes into the container's
 * label, its id, as a string, goes into the shared save object, and a short toast appears.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.sms.sms_gateway

import android.content.DialogInterface
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.EncodingSelect
import android.widget.TextView
import android.widget.Toast

internal class EncodingSelectListener(val clickListener: EncodingClickListener, private val smsListOfSelections: MutableList<EncodingSelect>): Function2<DialogInterface, Int, Unit> {
    override fun invoke(dialogInterface: DialogInterface, index: Int) {
        clickListener.encodeContainer.findViewById<TextView>(R.id.tvSelectedText).text = smsListOfSelections[index].title
        clickListener.dialog.sharedViewModel.getSetupSaveObject().encoding = smsListOfSelections[index].id.toString()
        Toast.makeText(clickListener.dialog.requireActivity(), smsListOfSelections[index].id, Toast.LENGTH_SHORT).show()
    }
}
