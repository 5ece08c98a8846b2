/*
 * Turns a dialog's chosen row index back into its Timezone and passes it to setUnits; the index
 * must come from rows built from this same list, in the same order.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main

import android.content.DialogInterface
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.Timezone

internal class TimezoneItemListener(
        private val fragment: MainSetupFragment, private val list: List<Timezone>)
    : (DialogInterface, Int) -> Unit {

    override operator fun invoke(dialog: DialogInterface, which: Int) {
        fragment.setUnits(list[which])
    }
}
