/*
 * Drawer list of all devices, fed from the activity-scoped MainFragmentsSharedViewModel. The
 * adapter gets three callbacks: a tap selects the device and closes the drawers, "more" opens
 * DeviceMoreFragment with the device as JSON, and the switch calls setDeviceActive.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.views

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.utils.DevicesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson

/**
 * The drawer's device list: a tap shows the device on the map, the switch shows or hides it there.
 */
class DevicesFragment : Fragment() {

    /**
     * Scoped to the activity, so the drawer fragments and the map share one selection and one
     * device list.
     */
    private val sharedViewModel by lazy { ViewModelProviders.of(requireActivity()).get(MainFragmentsSharedViewModel::class.java) }

    companion object {
        fun newInstance() = DevicesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        val adapter = DevicesAdapter(
            { device ->
                sharedViewModel.setSelectedDevice(device)
                sharedViewModel.closeDrawers()
            },
            { device -> DeviceMoreFragment.newInstance(Gson().toJson(device)).show(parentFragmentManager, "test") },
            { device -> sharedViewModel.setDeviceActive(device) }
        )
        view.findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // Group results are flattened into one list; groups [d1, d2] and [d3] show d1, d2, d3. The
        // observer is tied to the view's lifecycle.
        sharedViewModel.devicesCallResult.observe(viewLifecycleOwner) { groups -> adapter.submitList(groups.flatMap { it.items }) }
        return view
    }
}
