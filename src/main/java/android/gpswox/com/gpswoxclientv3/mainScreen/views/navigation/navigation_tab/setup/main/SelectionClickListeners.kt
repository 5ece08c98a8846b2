/*
 * Clicking opens a plain AlertDialog listing titles, and the tapped index is passed to an item
 * listener. The five subclasses only pair the base class with the item listener for one setting
 * type and the list that listener picks from.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.Timezone
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfAltitude
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfCapacity
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfDistance
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.WeekStartDay
import android.view.View

/**
 * Shows the titles to pick from; the picked index goes to the matching item listener.
 */
open class SelectionClickListener(
        private val fragment: MainSetupFragment, private val titles: List<String>,
        private val itemListener: (DialogInterface, Int) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        // A new dialog is built on every click; requireContext throws if the fragment is no longer
        // attached.
        AlertDialog.Builder(fragment.requireContext())
                .setItems(titles.toTypedArray()) { dialog, which -> itemListener(dialog, which) }
                .show()
    }
}

/**
 * titles and list must line up index for index, because only the tapped index reaches the item
 * listener; the same holds for each subclass below.
 */
class TimezoneSelectionClickListener(fragment: MainSetupFragment, titles: List<String>, list: MutableList<Timezone>)
    : SelectionClickListener(fragment, titles, TimezoneItemListener(fragment, list))

class WeekStartDaySelectionClickListener(fragment: MainSetupFragment, titles: List<String>, list: MutableList<WeekStartDay>)
    : SelectionClickListener(fragment, titles, WeekStartDayItemListener(fragment, list))

class UnitsOfDistanceSelectionClickListener(fragment: MainSetupFragment, titles: List<String>, list: MutableList<UnitsOfDistance>)
    : SelectionClickListener(fragment, titles, UnitsOfDistanceItemListener(fragment, list))

class UnitsOfCapacitySelectionClickListener(fragment: MainSetupFragment, titles: List<String>, list: MutableList<UnitsOfCapacity>)
    : SelectionClickListener(fragment, titles, UnitsOfCapacityItemListener(fragment, list))

class UnitsOfAltitudeSelectionClickListener(fragment: MainSetupFragment, titles: List<String>, list: MutableList<UnitsOfAltitude>)
    : SelectionClickListener(fragment, titles, UnitsOfAltitudeItemListener(fragment, list))
