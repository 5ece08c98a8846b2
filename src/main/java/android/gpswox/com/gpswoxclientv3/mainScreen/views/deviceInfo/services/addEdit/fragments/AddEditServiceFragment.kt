/*
 * Lets the user fill in or edit a device service form and swaps form state with a view model
 * scoped to the activity and shared with its other fragments. On creation it requests creation
 * data, registers observers, fills the fields from any existing data, then wires up the
 * last-service button. The creation-data observer builds the expiration-by choices and restores
 * the current choice from the shown label. The validator observer checks the fields and submits
 * them, and onStop pushes a snapshot of the form back into the view model. Validation reads the
 * chosen expiration key and the last-service text from fields as well as from the views.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit.fragments

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setGone
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.setVisible
import android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit.ServicesAddEditViewModel
import android.gpswox.com.gpswoxclientv3.models.services.Data
import android.gpswox.com.gpswoxclientv3.models.services.ExpirationByItem
import android.gpswox.com.gpswoxclientv3.models.services.SaveServiceObject
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.jetbrains.anko.selector

class AddEditServiceFragment : Fragment() {
    companion object {
        /**
         * Marks success in the validation when-block; any other result is an error message that
         * goes to the view model.
         */
        const val STATUS_OK = "ok"
    }

    /**
     * Scoped to the hosting activity, so every fragment of that activity gets the same instance;
     * first access needs the fragment attached, or activity!! throws.
     */
    private val sharedViewModel: ServicesAddEditViewModel by lazy {
        ViewModelProviders.of(activity!!).get(ServicesAddEditViewModel::class.java)
    }
    /**
     * Key of the chosen expiration type: "days", "engine_hours" or "odometer". It stays blank
     * until creation data arrives, and validation rejects a blank value.
     */
    private var unitsOfExpirationByValue: String = ""
    /**
     * Set by showNeededLayout: true when the chosen key is "days", false for any other key.
     */
    var lastServiceIsDays: Boolean = true
    /**
     * Last-service text that validation checks instead of the field. It starts as "0" and is
     * updated by the field's watcher (existing data only) and by the date picker listener.
     */
    var lastServiceString: String = "0"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_edit, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // LiveData delivers to these observers only once the view lifecycle is started, so by then
        // checkForExistingData has already set the expiration label that the creation-data
        // observer reads.
        sharedViewModel.getServiceCreationData()
        setObservers()
        checkForExistingData()
        setListeners()
        // The click listener gets this fragment, and the date picker listener later reaches it as
        // listener.fragment.
        requireView().findViewById<CardView>(R.id.cvBtnLastService).setOnClickListener(
            LastServiceClickListener(this)
        )
    }

    override fun onStop() {
        super.onStop()
        // Snapshots the form into a Data object when the fragment stops, so the view model keeps
        // the user's input. Blank numeric fields become 0: an empty interval gives 0 and "30"
        // gives 30.
        val lastData = Data(
            name = requireView().findViewById<TextInputEditText>(R.id.etServiceName).text.toString(),
            email = requireView().findViewById<TextInputEditText>(R.id.etEmail).text.toString(),
            triggerEventLeft = if (requireView().findViewById<TextInputEditText>(R.id.etWhenLeftTriggerEvent).text.toString().isBlank()) {
                0
            } else {
                requireView().findViewById<TextInputEditText>(R.id.etWhenLeftTriggerEvent)
                    .text.toString().toInt()
            },
            description = requireView().findViewById<TextInputEditText>(R.id.etDescription)
                .text.toString(),
            expirationBy = unitsOfExpirationByValue,
            interval = if (requireView().findViewById<TextInputEditText>(R.id.etInterval).text.toString().isBlank()) {
                0
            } else {
                requireView().findViewById<TextInputEditText>(R.id.etInterval)
                    .text.toString().toInt()
            },
            lastService = requireView().findViewById<TextInputEditText>(R.id.etLastService).text.toString(),
            renewAfterExpiration = requireView().findViewById<CheckBox>(R.id.cbRenewAfterExpiration).isChecked
        )
        sharedViewModel.setDataBeforeNavigating(lastData)
    }

    private fun prepareAsNew() {

    }

    private fun checkForExistingData() {
        // Reads the current value once instead of observing it, so only data already present at
        // this point fills the form.
        val existingData = sharedViewModel.observeExistingData().value

        if (existingData != null) {
            prepareExistingData(existingData)
        } else {
            prepareAsNew()
        }
    }

    /**
     * Fills each field from the data. setExpirationBy gets the raw key, so "days" shows the date
     * button and any other key shows the text input.
     */
    private fun prepareExistingData(data: Data) {
        setName(data.name)
        setExpirationBy(data.expirationBy)
        setInterval(data.interval)
        setLastService(data.lastService)
        setDescription(data.description)
        setTriggerWhenLeft(data.triggerEventLeft)
        setEmail(data.email)
        setRenewAfterExpires(data.renewAfterExpiration)
        // Keeps lastServiceString in step with typed text, so validation sees edits made in the
        // text input.
        requireView().findViewById<TextInputEditText>(R.id.etLastService).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    lastServiceString = s.toString()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )

    }

    private fun setRenewAfterExpires(renewAfterExpiration: Boolean) {
        requireView().findViewById<CheckBox>(R.id.cbRenewAfterExpiration)
            .isChecked = renewAfterExpiration
    }

    private fun setEmail(email: String) {
        requireView().findViewById<TextInputEditText>(R.id.etEmail).setText(email)
    }

    private fun setTriggerWhenLeft(triggerEventLeft: Int) {
        requireView().findViewById<TextInputEditText>(R.id.etWhenLeftTriggerEvent).setText(triggerEventLeft.toString())
    }

    private fun setDescription(description: String) {
        requireView().findViewById<TextInputEditText>(R.id.etDescription).setText(description)
    }

    /**
     * Writes both the label beside the date button and the text input, so the value shows in
     * whichever layout is visible and saveAndSend reads it from etLastService.
     */
    fun setLastService(lastService: String) {
        requireView().findViewById<TextView>(R.id.tvLastService).text = lastService
        requireView().findViewById<TextInputEditText>(R.id.etLastService).setText(lastService)
    }

    private fun setInterval(interval: Int) {
        requireView().findViewById<TextInputEditText>(R.id.etInterval).setText(interval.toString())
    }

    /**
     * Switches between the date button and the free-text input; only an argument exactly equal to
     * "days" shows the button.
     */
    fun setExpirationBy(expirationBy: String) {
        if (expirationBy == "days") {
            setVisible(requireView().findViewById<CardView>(R.id.cvBtnLastService))
            setGone(requireView().findViewById<TextInputLayout>(R.id.containerInputLastService))
        } else {
            setGone(requireView().findViewById<CardView>(R.id.cvBtnLastService))
            setVisible(requireView().findViewById<TextInputLayout>(R.id.containerInputLastService))
        }
        // The label is compared against the selector titles and capitalized values when creation data arrives. A
        // label that matches no title falls back to "days".
        requireView().findViewById<TextView>(R.id.tvUnitsOfExpirationByValue).text = expirationBy.capitalize()
    }

    private fun setName(name: String) {
        requireView().findViewById<TextInputEditText>(R.id.etServiceName).setText(name)
    }

    private fun setListeners() {

    }

    private fun setObservers() {
        // Validates the form fields in order and saves only when all checks pass
        sharedViewModel.observeValidator().observe(viewLifecycleOwner, Observer {
            // The checks run in order and the first failing one wins, so a bad email together with
            // a blank name reports only the email message.
            val validationResult = when {
                !isEmailValid(requireView().findViewById<TextInputEditText>(R.id.etEmail).text.toString()) -> {
                    getString(R.string.invalidEmail)
                }
                requireView().findViewById<TextInputEditText>(R.id.etServiceName).text.toString().isBlank() -> {
                    getString(R.string.nameMustBeSet)
                }
                unitsOfExpirationByValue.isBlank() -> {
                    getString(R.string.expiration_by_must_be_set)
                }
                lastServiceString.isBlank() -> {
                    getString(R.string.last_service_not_filed)
                }
                requireView().findViewById<TextInputEditText>(R.id.etInterval).text.toString().isBlank() -> {
                    getString(R.string.interval_must_be_set)
                }
                requireView().findViewById<TextInputEditText>(R.id.etWhenLeftTriggerEvent).text.toString().isBlank() -> {
                    getString(R.string.triger_when_left)
                }
                // Both fields are non-blank here because of the checks above. Interval 100 with
                // trigger 150 fails, while 150 with 100, or equal values, pass.
                requireView().findViewById<TextInputEditText>(R.id.etInterval).text.toString().toInt() < requireView().findViewById<TextInputEditText>(R.id.etWhenLeftTriggerEvent).text.toString().toInt() -> {
                    getString(R.string.trigger_event_when_left_be_lesser)
                }
                else -> {
                    STATUS_OK
                }
            }
            // On success saveAndSend runs; otherwise the message becomes the view model's global
            // error.
            if (validationResult == STATUS_OK) {
                saveAndSend()
            } else {
                sharedViewModel.setGlobalError(validationResult)
            }
        })

        sharedViewModel.observeServiceCreationData().observe(viewLifecycleOwner, Observer {
            // Pairs each title from the creation data with a fixed key; the key is what gets
            // saved, and the title is what the selector shows.
            val expirationBySelectionList = ArrayList<ExpirationByItem>()
            expirationBySelectionList.add(
                ExpirationByItem(
                    it.expirationBy.days,
                    "days"
                )
            )
            expirationBySelectionList.add(ExpirationByItem(it.expirationBy.engineHours, "engine_hours"))
            expirationBySelectionList.add(
                ExpirationByItem(
                    it.expirationBy.odometer,
                    "odometer"
                )
            )
            // Restore the selected expiration type from the shown label, falling back to days
            val chosen = expirationBySelectionList.find {
                // For example, a label of "Odometer" picks key "odometer" through its capitalized
                // key even when the odometer title differs.
                requireView().findViewById<TextView>(R.id.tvUnitsOfExpirationByValue).text.toString() in listOf(it.title, it.value.capitalize())
            }
            unitsOfExpirationByValue = chosen?.value ?: "days"
            // A choice stores its key, shows its title as the label and switches the last-service
            // layout by key.
            requireView().findViewById<CardView>(R.id.cvBtnExpirationBy).setOnClickListener {
                requireActivity().selector(
                    getString(R.string.expiration_by),
                    expirationBySelectionList.map { it.title }) { _, i ->
                    unitsOfExpirationByValue = expirationBySelectionList[i].value
                    setExpirationBy(expirationBySelectionList[i].title)
                    showNeededLayout(expirationBySelectionList[i])
                }
            }
            // Current odometer and engine-hours readings from the creation data, shown next to the
            // form.
            requireView().findViewById<TextView>(R.id.tvCurrentOdometerValue).text = it.odometerValue
            requireView().findViewById<TextView>(R.id.tvCurrentEngineHoursValue).text = it.engineHoursValue
        })
    }

    fun showNeededLayout(expirationByItem: ExpirationByItem) {
        // Decides by key: only "days" shows the date button, and lastServiceIsDays records which
        // layout is showing.
        when (expirationByItem.value) {
            "days" -> {
                lastServiceIsDays = true
                setGone(requireView().findViewById<TextInputLayout>(R.id.containerInputLastService))
                setVisible(requireView().findViewById<CardView>(R.id.cvBtnLastService))
            }
            else -> {
                lastServiceIsDays = false
                setVisible(requireView().findViewById<TextInputLayout>(R.id.containerInputLastService))
                setGone(requireView().findViewById<CardView>(R.id.cvBtnLastService))
            }
        }
    }

    private fun saveAndSend() {
        // Repeats the name check, so a direct call still refuses a blank name.
        if (requireView().findViewById<TextInputEditText>(R.id.etServiceName).text.toString()
                .isBlank()
        ) {
            sharedViewModel.setGlobalError(getString(R.string.nameMustBeSet))
            return
        }
        // Blank numeric fields are sent as "0" strings and the checkbox as 1 or 0. Interval, last
        // service and trigger go out as text, unlike the Int fields of the onStop snapshot.
        sharedViewModel.saveAndSend(
            SaveServiceObject(
                name = requireView().findViewById<TextInputEditText>(R.id.etServiceName)
                    .text.toString(),
                email = requireView().findViewById<TextInputEditText>(R.id.etEmail).text.toString(),
                expirationBy = unitsOfExpirationByValue,
                interval = if (requireView().findViewById<TextInputEditText>(R.id.etInterval).text.toString().isBlank()) {
                    "0"
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.etInterval)
                        .text.toString()
                },
                lastService = if (requireView().findViewById<TextInputEditText>(R.id.etLastService).text.toString().isBlank()) {
                    "0"
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.etLastService)
                        .text.toString()
                },
                triggerEventLeft = if (requireView().findViewById<TextInputEditText>(R.id.etWhenLeftTriggerEvent).text.toString().isBlank()) {
                    "0"
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.etWhenLeftTriggerEvent)
                        .text.toString()
                },
                renewAfterExpiration = if (requireView().findViewById<CheckBox>(R.id.cbRenewAfterExpiration).isChecked) 1 else 0,
                description = requireView().findViewById<TextInputEditText>(R.id.etDescription)
                    .text.toString()
            )
        )
    }
}
