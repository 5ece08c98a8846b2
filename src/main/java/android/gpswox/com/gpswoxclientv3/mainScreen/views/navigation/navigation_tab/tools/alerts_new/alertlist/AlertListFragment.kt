/*
 * Shows the alert list held by a fragment-scoped view model and lets the user filter, add, edit or
 * delete alerts, or close the activity. onCreateView inflates the binding and attaches the view
 * model. onViewCreated then wires the adapter, the observers and the buttons, in that order. Add
 * and edit both navigate to the alert detail screen: add passes id 0 and edit passes the alert's
 * own id.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.databinding.FragmentAlertListBinding
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.utils.adapters.AlertsAdapterNew
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.Navigation

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

import timber.log.Timber

@AndroidEntryPoint
class AlertListFragment : Hilt_AlertListFragment() {

    private lateinit var listAdapter: AlertsAdapterNew
    private lateinit var viewDataBinding: FragmentAlertListBinding

    private val alertListViewModel: AlertsListViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        viewDataBinding = FragmentAlertListBinding.inflate(inflater, container, false).apply {
            viewmodel = alertListViewModel
        }

        return viewDataBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setting the lifecycle owner lets binding expressions follow LiveData, and only while the
        // view exists.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        // The adapter must be created before subscribeObservers, because the alertItems observer
        // calls listAdapter.submitList and an uninitialized lateinit would throw.
        setupListAdapter()
        subscribeObservers()
        setupButtonClicks()

    }


    /**
     *
     * Method to setup button clicks
     */
    private fun setupButtonClicks() {

        // view!! only works because this runs from onViewCreated, after onCreateView has returned
        // the root view.
        view!!.findViewById<FloatingActionButton>(R.id.fabFilter).setOnClickListener {
            showFilteringDialog()
        }

        view!!.findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            // Passing 0 matches the default value of the alert id argument.
            val action =
            AlertListFragmentDirections.actionAlertListFragmentToAlertDetailFragment(0)
            Navigation.findNavController(viewDataBinding.root).navigate(action)
        }

        view!!.findViewById<FloatingActionButton>(R.id.fabExit).setOnClickListener {
            // finish closes the whole hosting activity, not just this screen.
            requireActivity().finish()
        }
    }



    private fun setupListAdapter() {
        alertListViewModel.let {
            // Edit is passed as a function reference, while the trailing lambda handles delete and
            // routes through a confirmation dialog.
            listAdapter = AlertsAdapterNew(viewModel = alertListViewModel, onEditAlertItem = ::editAlertItem) {
                deleteAlertItem(it)
            }
            viewDataBinding.tasksList.adapter = listAdapter
        } ?: Timber.w("ViewModel not initialized when attempting to set up adapter.")
    }


    /**
     *
     * Method to open an alert's form, the way Add opens an empty one
     *
     * @param alert - {AlertCacheEntity} alert Cache entity
     */
    private fun editAlertItem(alert: AlertCacheEntity) {
        val action =
        AlertListFragmentDirections.actionAlertListFragmentToAlertDetailFragment(alert.id)
        Navigation.findNavController(viewDataBinding.root).navigate(action)
    }


    /**
     *
     * Method to ask for confirmation and delete an alert
     *
     * @param alert - {AlertCacheEntity} alert Cache entity
     */
    private fun deleteAlertItem(alert: AlertCacheEntity) {

        // The alert is deleted only from the positive button; the negative button just dismisses
        // the dialog.
        MaterialDialog(requireContext()).show {

            title(R.string.text_delete_alert)

            positiveButton {
                alertListViewModel.deleteAlertItem(alert)
            }

            negativeButton(
                click = { it.dismiss() }
            )
        }

    }


    /**
     *
     * Method to show the alert filtering dialog
     *
     */
    private fun showFilteringDialog() {

        val dialog = MaterialDialog(requireContext())

        dialog.show {

            // initialSelection comes from the view model, so the dialog opens with the current
            // filter already checked.
            listItemsSingleChoice(
                R.array.alert_filter_list,
                initialSelection = alertListViewModel.getFilterTypeByInt()
            )
            { dialog, index, _ ->

                val filter = when (index) {
                    // Index 1 means active and index 2 means disabled; index 0 or any other index
                    // falls back to all alerts, so the entries in alert_filter_list must follow
                    // this order.
                    1 -> AlertsFilterType.ACTIVE_ALERTS
                    2 -> AlertsFilterType.DISABLED_ALERTS
                    else -> AlertsFilterType.ALL_ALERTS
                }

                alertListViewModel.setFiltering(filter)
            }
        }
    }

    /**
     *
     * Method to subscribe observers
     *
     */
    private fun subscribeObservers() {

        // An indefinite Snackbar stays until it is dismissed or replaced, and each emitted error
        // shows a new one.
        alertListViewModel.errorMessage.observe(viewLifecycleOwner) { errorMsg ->
            Snackbar.make(requireView(), errorMsg, Snackbar.LENGTH_INDEFINITE).show()
        }

        // Each emission replaces the adapter's whole list with the view model's current filtered
        // items.
        alertListViewModel.alertItems.observe(viewLifecycleOwner) {  alertItems ->
            listAdapter.submitList(alertItems)
        }

    }

}
