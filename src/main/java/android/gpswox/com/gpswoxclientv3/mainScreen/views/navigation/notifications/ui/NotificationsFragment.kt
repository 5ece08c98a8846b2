/*
 * Wires the list layout to DeviceEventsViewModel: its events feed the adapter, its errors become
 * toasts and reaching the bottom asks for the next page. A tapped event goes to the
 * activity-scoped MainFragmentsSharedViewModel, where other fragments observe the selected event.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.notifications.ui

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceEvents.viewmodelRepository.DeviceEventsViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.utils.adapters.NotificationsAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

/**
 * The notifications drawer: the events of all devices, newest first, more loaded at the end of the
 * list. A tap shows the event on the map.
 */
class NotificationsFragment : Fragment() {

    /**
     * Scoped to this fragment, while sharedViewModel is scoped to the activity so other fragments
     * get the same instance.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(DeviceEventsViewModel::class.java) }
    private val sharedViewModel by lazy { ViewModelProviders.of(requireActivity()).get(MainFragmentsSharedViewModel::class.java) }

    companion object {
        fun newInstance() = NotificationsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        view.findViewById<TextView>(R.id.tvListTitle).apply {
            visibility = View.VISIBLE
            setText(R.string.notifications)
        }
        val adapter = NotificationsAdapter { sharedViewModel.setNotificationClick(it) }
        view.findViewById<RecyclerView>(R.id.rvList).apply {
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Runs on every scroll callback that ends with the list unable to move further
                    // down, which can happen several times in a row at the end.
                    if (!recyclerView.canScrollVertically(1)) viewModel.getNextPage()
                }
            })
        }
        // Tied to the view's lifecycle, so the observers go away when the view is destroyed, even
        // if the fragment is kept.
        viewModel.observeDeviceEventsList().observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.observeErrorMessage().observe(viewLifecycleOwner) {
            // The marker text "response_just_error" is replaced by the localized generic message;
            // any other text is shown as it is.
            Toast.makeText(requireContext(), if (it == "response_just_error") getString(R.string.something_wrong) else it, Toast.LENGTH_SHORT).show()
        }
        // Only a first creation loads page 0; after recreation the ViewModel still has the list,
        // and the observer receives it again.
        if (savedInstanceState == null) viewModel.getDeviceEvents(0)
        return view
    }
}
