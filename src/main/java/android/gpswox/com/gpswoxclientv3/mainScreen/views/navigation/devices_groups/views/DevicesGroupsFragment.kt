/*
 * Drawer list of device groups from the same activity-scoped view model as the device list. Each
 * group update from devicesCallResult is submitted as is. Tapping a group only sets the flag that
 * moves to the devices tab. "More" opens a dialog of the group's device names, and picking one
 * selects that device and closes the drawers.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices_groups.views

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.utils.adapters.DevicesGroupsSelectAdapter
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

/**
 * The drawer's device groups: a tap goes to the devices tab; "more" lists the group's devices
 * as they were, and picking one shows it on the map.
 */
class DevicesGroupsFragment : Fragment() {

    private val sharedViewModel by lazy { ViewModelProviders.of(requireActivity()).get(MainFragmentsSharedViewModel::class.java) }

    companion object {
        fun newInstance() = DevicesGroupsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        // The first callback ignores which group was tapped. The dialog indexes group.items as
        // they were when it opened, so later list updates do not change what a pick resolves to.
        val adapter = DevicesGroupsSelectAdapter({ sharedViewModel.setShouldNavigateToDevices(true) }) { group ->
            AlertDialog.Builder(requireContext())
                .setTitle(group.title)
                .setItems(group.items.map { it.name }.toTypedArray()) { _, index ->
                    sharedViewModel.setSelectedDevice(group.items[index])
                    sharedViewModel.closeDrawers()
                }
                .show()
        }
        view.findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        sharedViewModel.devicesCallResult.observe(viewLifecycleOwner) { adapter.submitList(it) }
        return view
    }
}
