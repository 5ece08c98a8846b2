/*
 * Applies a template picked in the selector, putting its title on the template button and its
 * message into the SMS text field.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.smsCommand

import android.content.DialogInterface
import android.gpswox.com.gpswoxclientv3.models.commands.smsCommands.Data

import kotlinx.android.synthetic.main.activity_sms_commands.*

internal class TemplateItemClickListener(
    private val activity: SmsCommandsActivity,
    private val templates: List<Data>
) : (DialogInterface, Int) -> Unit{
    override fun invoke(dialog: DialogInterface, selectedPosition: Int) {
        // The position indexes templates directly, because the selector's titles were mapped from
        // this list in the same order.
        val selectedTemplate = templates[selectedPosition]
        activity.tvButtonTemplate.text = selectedTemplate.title
        activity.etSmsMessage.setText(selectedTemplate.message)
    }
}
