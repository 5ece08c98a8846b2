/*
 * Shows the event list for the device picked in the activity-wide shared view model and pages in
 * more events as the user scrolls to the bottom. onCreateView inflates the layout and attaches the
 * RecyclerView adapter, and onActivityCreated then registers observers, so rootView and
 * eventsAdapter exist before any update arrives. A selected device sets the title and listeners
 * and asks this fragment's own view model for its events. That view model's list and error updates
 * then drive the adapter, the loader, the empty text and toasts.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceEvents

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceEvents.viewmodelRepository.DeviceEventsViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.ToolsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.utils.adapters.NotificationsAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.device_events_fragment.view.*

import org.jetbrains.anko.clearTop
import org.jetbrains.anko.support.v4.intentFor

class DeviceEventsFragment : Fragment() {

    /**
     * Scoped to this fragment, so event state lasts as long as the fragment does.
     */
    private val viewModel: DeviceEventsViewModel by lazy {
        ViewModelProviders.of(this).get(DeviceEventsViewModel::class.java)
    }
    /**
     * Scoped to the hosting activity so sibling fragments see the same selection; activity!!
     * throws if first read while the fragment is detached.
     */
    private val sharedViewModel: MainFragmentsSharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(MainFragmentsSharedViewModel::class.java)
    }
    private lateinit var eventsAdapter: NotificationsAdapter
    private lateinit var rootView: View
    companion object {
        fun newInstance() = DeviceEventsFragment()

    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.device_events_fragment, container, false)
        prepareRv()
        return rootView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    private fun prepareRv() {
        // The item click lambda is empty, so tapping an event does nothing.
        eventsAdapter = NotificationsAdapter { }
        rootView.rcDeviceEvents.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rootView.rcDeviceEvents.adapter = eventsAdapter
    }


    private fun setObservers() {
        // A null device or an id of 0 counts as no selection: the bottom navigation is hidden and
        // no events are requested.
        sharedViewModel.observeSelectedDevice().observe(viewLifecycleOwner, Observer<Device?> { device ->
            if (device == null || device.id == 0) {
                sharedViewModel.showBottomNavigation(false)
                return@Observer
            } else {
                setDeviceTitle(device)
                setListeners(device)
                viewModel.getDeviceEvents(device.id)

            }
        })

        // The marker text "response_just_error" is replaced by a generic localized message; any
        // other error text is shown to the user unchanged.
        viewModel.observeErrorMessage().observe(this, Observer {
            if (it == "response_just_error") {
                Toast.makeText(
                        requireActivity(),
                        getString(R.string.something_wrong),
                        Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                        requireActivity(),
                        it,
                        Toast.LENGTH_SHORT
                ).show()
            }

        })

        viewModel.observeDeviceEventsList().observe(this, Observer {
            // Every list update hides the loader that a page request showed, whether or not the
            // list has items.
            rootView.pbEventLoader.visibility = View.GONE
            // A null or empty list shows the empty-state text and empties the adapter.
            if (it != null && it.size > 0) {
                Log.e("lis", "submited list, size ${it.size}")
                rootView.tvNoEvents.visibility = View.GONE
                rootView.pbEventLoader.visibility = View.GONE
                eventsAdapter.submitList(it)
                return@Observer
            } else {
                Log.e("lis", "submited list null")
                rootView.tvNoEvents.visibility = View.VISIBLE
                eventsAdapter.submitList(it)
                return@Observer
            }
        })
    }

    private fun setListeners(dev: Device) {
        rootView.fabMoreEvents.setOnClickListener {
            // clearTop adds FLAG_ACTIVITY_CLEAR_TOP to the intent, and the current activity is
            // finished right after starting ToolsActivity.
            startActivity(intentFor<ToolsActivity>().clearTop())
            activity?.finish()
        }
        // Load the next page once the list is scrolled to the bottom. Setting the scroll view's own
        // listener replaces the one set for the previous device.
        rootView.nsvDeviceEventsContainer
                .setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
                    val view = rootView.nsvDeviceEventsContainer.getChildAt(rootView.nsvDeviceEventsContainer.childCount - 1)
                    // The last child's bottom equals height plus scrollY only at the very end,
                    // e.g. bottom 1500, height 800, scrollY 700 gives 0. The loading check stops a
                    // second page request while one is still running.
                    if (view.bottom - (rootView.nsvDeviceEventsContainer.height + rootView.nsvDeviceEventsContainer.scrollY) == 0 && !viewModel.isLoadingNewEvents()) {
                        viewModel.getNextPage()
                        rootView.pbEventLoader.visibility = View.VISIBLE
                    }
                }
    }

    private fun setDeviceTitle(dev: Device) {
        // The title is the device name, a space, then the localized events word.
        rootView.tvDeviceNameEvents.text = dev.name + " " + getString(R.string.events)
    }

}
