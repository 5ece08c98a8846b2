/*
 * Completes a date-and-time pick by writing the stored month and day and the chosen hour and
 * minute into the parent listener's calendar, then passing that calendar to the activity's
 * setDate.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.util.Calendar

internal class TimePickerDialogListener(
    private val parent: DateSetListener,
    private val month: Int,
    private val dayOfMonth: Int) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // The year is not set here, so it stays whatever parent.calendar already holds.
        parent.calendar.set(Calendar.MONTH, month)
        parent.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        parent.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        parent.calendar.set(Calendar.MINUTE, minute)

        parent.activity.setDate(parent.type, parent.calendar)
    }
}
