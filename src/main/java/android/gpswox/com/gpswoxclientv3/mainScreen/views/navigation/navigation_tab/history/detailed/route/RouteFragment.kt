/*
 * Shows a history timeline in a vertical list, backed by the activity-scoped
 * HistoryDetailsViewModel that it shares with the other detail screens. The view is inflated and
 * the adapter is built in onCreateView. Only once the activity is created does the observer start
 * pushing timeline items into the adapter. Tapping an item stores it in the view model and then
 * navigates to the history map screen.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.route

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsViewModel
import android.gpswox.com.gpswoxclientv3.models.history.Item
import android.gpswox.com.gpswoxclientv3.utils.adapters.HistoryTimelineAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_route.view.*

class RouteFragment : Fragment() {
    private lateinit var rootView : View
    private lateinit var adapter : HistoryTimelineAdapter

    // Scoped to the activity, not the fragment, so the map screen reads the same selection. The
    // lazy lookup needs the fragment to be attached, or activity!! throws.
    private val sharedViewModel : HistoryDetailsViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HistoryDetailsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_route, container, false)
        initRc()
        return rootView
    }

    private fun initRc(){
        adapter = HistoryTimelineAdapter {
            // The selection is stored before navigating so the map screen finds it when it starts.
            sharedViewModel.selectedRouteItem(it)
            findNavController().navigate(R.id.historyMapFragment)
        }
        rootView.rcHistoryTimeline.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.rcHistoryTimeline.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
    }

    private fun setObservers(){
        sharedViewModel.observeItemsForTimeline().observe(viewLifecycleOwner, Observer<List<Item>>{
            adapter.submitList(it)
        })
    }

}
