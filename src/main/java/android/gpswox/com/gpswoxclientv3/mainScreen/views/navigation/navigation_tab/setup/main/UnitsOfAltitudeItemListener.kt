/*
 * Turns the row index a dialog reports into the matching UnitsOfAltitude and hands it to setUnits;
 * list must share the dialog's row order, or another unit gets saved.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main

import android.content.DialogInterface
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfAltitude

internal class UnitsOfAltitudeItemListener(
    private val fragment: MainSetupFragment, private val list: List<UnitsOfAltitude>)
    : (DialogInterface, Int) -> Unit {

    override operator fun invoke(dialog: DialogInterface, which: Int) {
        fragment.setUnits(list[which])
    }
}
