/*
 * Turns a date picked in the dialog into a dd-MM-yyyy string and writes it into the fragment's
 * last-service views and lastServiceString.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit.fragments

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LastServiceDatePickerListener(private val listener: LastServiceClickListener): DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        // Month is zero-based in both DatePicker and Calendar, so month 2 prints as 03.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }
        val dateString = formatter.format(calendar.time)
        // Updates both the views and lastServiceString, so validation sees the picked date.
        listener.fragment.run {
            setLastService(dateString)
            lastServiceString = dateString
        }
    }
}
