/*
 * Comparators that move the entry matching the user's current setting to the front of its list.
 * Timezone and week start day match an Int id, and the three units match a String id.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main

import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.Timezone
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfAltitude
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfCapacity
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfDistance
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.WeekStartDay

/**
 * Puts the user's current item first and keeps the others in their order (sortWith is stable).
 */
open class CurrentFirstComparator<T>(private val isCurrent: (T) -> Boolean) : Comparator<T> {
    /**
     * false sorts before true, so comparing b's flag to a's puts current items first: with a
     * current and b not, false.compareTo(true) gives -1, so a goes first.
     */
    override fun compare(a: T, b: T) = isCurrent(b).compareTo(isCurrent(a))
}

class TimezoneSortComparator(timezoneId: Int) : CurrentFirstComparator<Timezone>({ it.id == timezoneId })

class WeekStartDaySortComparator(weekStartDay: Int) : CurrentFirstComparator<WeekStartDay>({ it.id == weekStartDay })

class UnitsOfDistanceSortComparator(unitOfDistance: String) : CurrentFirstComparator<UnitsOfDistance>({ it.id == unitOfDistance })

class UnitsOfCapacitySortComparator(unitOfCapacity: String) : CurrentFirstComparator<UnitsOfCapacity>({ it.id == unitOfCapacity })

class UnitsOfAltitudeSortComparator(unitOfAltitude: String) : CurrentFirstComparator<UnitsOfAltitude>({ it.id == unitOfAltitude })
