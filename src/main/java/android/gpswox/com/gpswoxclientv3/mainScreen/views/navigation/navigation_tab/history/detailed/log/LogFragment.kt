/*
 * Shows a device's history log as a list with a summary card, using the HistoryDetailsViewModel
 * shared at activity scope. onCreateView builds the adapter and scroll listener first, and
 * onActivityCreated adds the observers afterwards, so rcAdapter already exists when a message list
 * arrives. Reaching the bottom requests more messages. HistoryMessagesObserver then filters the
 * result and hides the progress bar. Tapping a row stores it as selectedLog and opens
 * LogDialogFragment.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.log

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsViewModel
import android.gpswox.com.gpswoxclientv3.models.history.HistoryResponse
import android.gpswox.com.gpswoxclientv3.utils.adapters.DataLogAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LogFragment: Fragment() {
    /**
     * It is internal because MessagesFilterTask submits lists to it. It is assigned in prepareRc
     * during onCreateView.
     */
    internal lateinit var rcAdapter: DataLogAdapter
    private lateinit var rootView: View
    /**
     * It is scoped to the activity, so every fragment of that activity shares its state. It is
     * resolved on first use, and activity!! throws if the fragment is detached at that moment.
     */
    private val sharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(HistoryDetailsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.fragment_log, container, false)

        prepareRc()
        setupListeners()

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using viewLifecycleOwner removes these observers when the view is destroyed.
        setObservers()
    }

    private fun setupListeners() {
        // Load the next page of messages once the list is scrolled to the very bottom. The listener
        // is the scroll view's own, so it goes with this view.
        rootView.findViewById<NestedScrollView>(R.id.nsvLogContainer).setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
                    if (rootView.findViewById<NestedScrollView>(R.id.nsvLogContainer).getChildAt(rootView.findViewById<NestedScrollView>(R.id.nsvLogContainer).childCount -1)
                            .bottom - (rootView.findViewById<NestedScrollView>(R.id.nsvLogContainer).height + rootView.findViewById<NestedScrollView>(R.id.nsvLogContainer).scrollY) == 0
                        && !sharedViewModel.isLoading()) {

                        // The test holds only at the exact bottom: with a child bottom of 2000, a
                        // height of 800 and a scrollY of 1200, 2000 - (800 + 1200) = 0.
                        // isLoading() blocks a second request while one is running.
                        rootView.findViewById<ProgressBar>(R.id.pbLoading).visibility = View.VISIBLE
                        sharedViewModel.fetchDeviceMessages()
                    }
                }
    }

    private fun prepareRc() {
        rcAdapter = DataLogAdapter {
            // While logClicked is true, further taps are ignored, so fast taps open one dialog.
            if (!sharedViewModel.logClicked) {
                sharedViewModel.logClicked = true
                sharedViewModel.selectedLog = it

                val dialog = LogDialogFragment.newInstance()
                fragmentManager?.beginTransaction()?.let { transaction ->
                    dialog.show(transaction, "detailedLog")
                }
            }
        }

        rootView.findViewById<RecyclerView>(R.id.rcLog).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.rcLog).adapter = rcAdapter
    }

    private fun setObservers() {
        sharedViewModel
            .observeHistoryMessagesData()
            .observe(
                viewLifecycleOwner,
                HistoryMessagesObserver(this)
            )

        sharedViewModel
            .observeHistoryResponse()
            .observe(viewLifecycleOwner, Observer {
                // A null response leaves the card unchanged.
                it?.let {
                    setCardInfo(it)
                }
            })
    }

    /**
     * Copies the response strings into the card as they are, with no formatting.
     */
    private fun setCardInfo(data: HistoryResponse) {
        rootView.findViewById<TextView>(R.id.tvDistanceSum).text = data.distanceSum
        rootView.findViewById<TextView>(R.id.tvTopSpeed).text = data.topSpeed
        rootView.findViewById<TextView>(R.id.tvMoveDuration).text = data.moveDuration
        rootView.findViewById<TextView>(R.id.tvStopDuration).text = data.stopDuration
        rootView.findViewById<TextView>(R.id.tvFuelConsumption).text = data.fuelConsumption
    }
}
