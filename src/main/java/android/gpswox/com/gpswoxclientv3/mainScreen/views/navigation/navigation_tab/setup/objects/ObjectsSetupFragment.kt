/*
 * Inflates the objects layout and makes five buttons open the same detailed list dialog, each with
 * its own type number.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.objects

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.DetailedSetupListFragmentDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The "objects" setup tab: each button opens one list, in DetailedSetupListFragmentDialog's type order.
 */
class ObjectsSetupFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.objects_setup_fragment, container, false)
        // The position in this list sets the type: object groups 1, drivers 2, events 3, GPRS
        // templates 4, SMS templates 5; reordering it changes what each button opens.
        listOf(R.id.btnObjectGroups, R.id.btnDrivers, R.id.btnEvents, R.id.btnGprsTemplates, R.id.btnSmsTemplates)
            .forEachIndexed { index, id ->
                rootView.findViewById<View>(id).setOnClickListener {
                    DetailedSetupListFragmentDialog.newInstance(index + 1).show(parentFragmentManager, "detailedSetupList")
                }
            }
        return rootView
    }
}
