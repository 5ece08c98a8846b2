package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit.fragments

import android.app.DatePickerDialog
import android.view.View
import java.util.Calendar

/**
 * Opens a date picker on today; the picked date goes back into [fragment].
 */
class LastServiceClickListener(val fragment: AddEditServiceFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val calendar = Calendar.getInstance()
        DatePickerDialog(
            fragment.requireActivity(), LastServiceDatePickerListener(this),
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }
}
