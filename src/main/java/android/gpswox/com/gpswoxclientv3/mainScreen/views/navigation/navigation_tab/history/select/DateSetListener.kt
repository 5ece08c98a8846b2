package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.widget.DatePicker
import java.util.Calendar

/**
 * First step of a date pick: keeps the year, then asks for the time; TimePickerDialogListener
 * sets the rest and hands the calendar to the activity.
 */
class DateSetListener(
    val activity: HistorySelectActivity,
    val calendar: Calendar,
    val type: Int
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar.set(Calendar.YEAR, year)
        TimePickerDialog(activity, TimePickerDialogListener(this, month, dayOfMonth),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(activity)).show()
    }
}
