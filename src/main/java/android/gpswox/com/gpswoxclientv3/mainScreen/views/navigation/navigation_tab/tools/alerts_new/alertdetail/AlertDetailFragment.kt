/*
 * Shows and edits one alert. The view model is started with the alert id from the navigation
 * arguments, and data binding renders the alert's fields. Clicks open dialogs that write the
 * user's choices back to the view model. The device, type and geofence pickers are built from
 * title lists and selected-index lists held by the view model, while the notification picker
 * creates its checkboxes and input fields at runtime from the notification list. The zone
 * checkboxes and the view model's edited zone update each other, and either an exit signal or the
 * close button navigates to the alert list. Setup runs in onViewCreated because the observers and
 * click handlers find their views through the fragment's view.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.databinding.FragmentAlertDetailBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects into this fragment through the annotation and the generated base class it extends.
 */
@AndroidEntryPoint
class AlertDetailFragment : Hilt_AlertDetailFragment() {

    private lateinit var viewDataBinding: FragmentAlertDetailBinding
    /**
     * Holds the alertId passed by the navigation action that opened this screen.
     */
    private val args: AlertDetailFragmentArgs by navArgs()
    /**
     * The view model is scoped to this fragment, so it outlives view recreation while the fragment
     * stays alive.
     */
    private val viewModel: AlertDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned root, and the viewmodel variable gives the layout's binding expressions access
        // to the view model.
        viewDataBinding = FragmentAlertDetailBinding.bind(
            inflater.inflate(R.layout.fragment_alert_detail, container, false)
        ).apply {
            viewmodel = viewModel
        }


        // Binding to the view lifecycle lets LiveData in the layout update the views and stop
        // doing so when the view is destroyed.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts before the observers are attached, which is harmless because LiveData
        // hands its current value to a newly active observer.
        viewModel.start(args.alertId)
        subscribeObservers()
        setButtonClicks()
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun subscribeObservers() {
        // A null message is turned into empty text, so a snackbar still appears.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Snackbar.make(requireView(), it.orEmpty(), Snackbar.LENGTH_LONG).show()
        }
        viewModel.errorMessageAsString.observe(viewLifecycleOwner) {
            Snackbar.make(
                requireView(),
                it,
                Snackbar.LENGTH_LONG
            ).show()
        }

        viewModel.editedZone.observe(viewLifecycleOwner) {
            // A value of 1 checks only In, 2 checks only Out, and any other value such as 0 clears
            // both.
            view!!.findViewById<CheckBox>(R.id.cbZoneIn).isChecked = it == 1
            view!!.findViewById<CheckBox>(R.id.cbZoneOut).isChecked = it == 2
        }

        // Only a true value closes the screen, and false or null are ignored.
        viewModel.exit.observe(viewLifecycleOwner) {
            if (it == true) {
                closeWindow()
            }
        }
    }

    private fun setButtonClicks() {
        view!!.findViewById<CardView>(R.id.cvBtnDevices).setOnClickListener {
            openDeviceList()
        }

        view!!.findViewById<CardView>(R.id.cvBtnTypes).setOnClickListener {
            openTypeList()
        }

        view!!.findViewById<FloatingActionButton>(R.id.fabSave).setOnClickListener {
            saveAlert()
        }

        view!!.findViewById<FloatingActionButton>(R.id.fabClose).setOnClickListener {
            closeWindow()
        }

        // Checking In reports zone 1, checking Out reports zone 2, and unchecking either reports
        // zone 0 with checked false. These listeners also fire when the editedZone observer
        // changes isChecked, so those changes reach zonePressed as well.
        view!!.findViewById<CheckBox>(R.id.cbZoneIn)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    viewModel.zonePressed(zone = 1, checked = true)
                } else {
                    viewModel.zonePressed(zone = 0, checked = false)
                }
            }

        view!!.findViewById<CheckBox>(R.id.cbZoneOut)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    viewModel.zonePressed(zone = 2, checked = true)
                } else {
                    viewModel.zonePressed(zone = 0, checked = false)
                }
            }

        view!!.findViewById<CardView>(R.id.cvGeofenceTypes).setOnClickListener {
            openGeofenceList()
        }

        view!!.findViewById<CardView>(R.id.cvBtnNotifications).setOnClickListener {
            openNotificationList()
        }
    }

    /**
     * Goes to the alert list through the generated navigation action. Both the close button and
     * the exit signal use this path.
     */
    private fun closeWindow() {
        Navigation.findNavController(viewDataBinding.root).navigate(
            AlertDetailFragmentDirections.actionAlertDetailFragmentToAlertListFragment()
        )
    }

    /**
     * Asks for confirmation first, and only the Save button calls saveAlert. Whether the screen
     * then closes depends on the exit value the view model posts.
     */
    private fun saveAlert() {
        MaterialDialog(requireContext()).show {
            message(R.string.text_save_alert) {
            }
            positiveButton(R.string.save) {
                viewModel.saveAlert()
            }

            negativeButton(R.string.close) {
            }
        }
    }

    private fun openDeviceList() {
        MaterialDialog(requireContext()).show {
            // initialSelection pre-marks the devices already chosen, and the picked indices are
            // passed back to saveSelectedDevices as positions in deviceTitleList.
            listItemsMultiChoice(
                items = viewModel.deviceTitleList,
                initialSelection = viewModel.selectedDeviceNumberList.toIntArray(),
                selection = { dialog, indices, items ->
                    viewModel.saveSelectedDevices(indices)
                    // the action buttons are only added once a selection has been made
                    positiveButton(R.string.text_select)
                    negativeButton(R.string.close) {
                        it.dismiss()
                    }
                })
        }
    }

    private fun openTypeList() {
        MaterialDialog(requireContext()).show {
            // The chosen position is passed to saveType. Because no initial selection is given, no
            // entry starts out marked.
            listItemsSingleChoice(
                items = viewModel.typeTitleList,
                selection = { dialog, index, text ->
                    viewModel.saveType(index)
                })
        }
    }

    private fun openGeofenceList() {
        MaterialDialog(requireContext()).show {
            // Works like the device picker, but uses the geofence titles and selected indices.
            listItemsMultiChoice(
                items = viewModel.geofenceTitleList,
                initialSelection = viewModel.selectedGeofenceNumberList.toIntArray(),
                selection = { dialog, indices, items ->
                    viewModel.saveSelectedGeofences(indices)
                    // the action buttons are only added once a selection has been made
                    positiveButton(R.string.text_select)
                    negativeButton(R.string.close) {
                        it.dismiss()
                    }
                })
        }
    }

    private fun openNotificationList() {
        MaterialDialog(requireContext()).show {
            customView(R.layout.notification_view, scrollable = true)
            // All generated rows are added to this LinearLayout inside the custom view.
            val customLayout: LinearLayout = getCustomView().findViewById(R.id.cnlNotifications)
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            // setMargins takes pixels, so this gives 16 on the left and top and 8 on the right and
            // bottom.
            layoutParams.setMargins(8 * 2, 8 * 2, 8, 8)

            customLayout.layoutParams = layoutParams

            // Builds one group of rows for each notification, in list order.
            for (i in 0 until viewModel.notificationList.size){
                val notification = viewModel.notificationList[i]

                // The dialog's window context is used so the created widgets take the dialog's
                // theme.
                val checkBox: CheckBox = CheckBox(this@show.windowContext)
                checkBox.text = notification.title
                checkBox.isChecked = notification.active
                // Toggling writes directly to the notification object held in the view model's
                // list. No confirm button is needed for the change to take effect.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    notification.active = isChecked
                }
                customLayout.addView(checkBox)

                // A description row is added only when the description is neither null nor empty.
                if (!notification.description.isNullOrEmpty()) {
                    val textView: TextView = TextView(this@show.windowContext)
                    textView.text = notification.description
                    customLayout.addView(textView)
                }

                // these channels need an extra input field
                if(notification.name == "email"
                    || notification.name == "sms"
                    || notification.name == "webhook"
                    || notification.name == "sharing_email"
                    || notification.name == "sharing_sms"){
                    // Only the five channel names tested above get an input field, and all other
                    // notifications get none.
                    val editText: EditText = EditText(this@show.windowContext)
                    customLayout.addView(editText)
                    editText.doOnTextChanged { _, _, _, _ ->
                    }
                }
            }

            // The close button is added last, so it appears below every notification row, and it
            // dismisses the dialog.
            val closeButton: Button = Button(this@show.windowContext)
            closeButton.text = getString(R.string.close)
            closeButton.setOnClickListener {
                dismiss()
            }

            customLayout.addView(closeButton)

        }
    }


}
