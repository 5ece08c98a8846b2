/*
 * Dialog that shows the selectedLog of the activity's HistoryDetailsViewModel. It reads the
 * message once, when the dialog is built, and adds the stored speed unit. On dismiss it clears
 * logClicked, so another message can be opened.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.log

import android.app.Dialog
import android.content.DialogInterface
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsViewModel
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import net.alexandroid.shpref.ShPref

/**
 * Shows the message picked in LogFragment (the shared view model's selectedLog).
 */
class LogDialogFragment : DialogFragment() {
    companion object {
        fun newInstance() = LogDialogFragment()
    }

    private val sharedViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(HistoryDetailsViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val log = sharedViewModel.selectedLog
        // Falls back to "kph" when no unit has been stored.
        val speedUnit = ShPref.getString("speed_unit_selected", "kph")
        // With no selected log, time and speed show blank, but the labels and unit still appear.
        return AlertDialog.Builder(requireContext())
            .setMessage("${getString(R.string.time)} ${log?.time.orEmpty()}\n${getString(R.string.speed)} ${log?.speed ?: ""} $speedUnit")
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Lets LogFragment open the next message.
        sharedViewModel.logClicked = false
    }
}
