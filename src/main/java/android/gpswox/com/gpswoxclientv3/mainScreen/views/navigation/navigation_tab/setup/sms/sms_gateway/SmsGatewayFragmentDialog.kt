/*
 * Full-screen dialog that lets the user pick how SMS are sent and edit that method's settings,
 * writing the results into the save object held by the activity-scoped SetupSharedViewModel. Once
 * the view exists, each emission of SMS gateway data adds one radio button per request method.
 * Choosing a method, or finding it already saved, clears the dynamic container and inflates that
 * method's form. Each form prefills from the save object first and falls back to server-supplied
 * params, then replaces the save button's listener so that saving writes the form's fields and the
 * method name before dismissing.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.sms.sms_gateway

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.SetupSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.RequestMethodSelect
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.SmsGatewayData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText

class SmsGatewayFragmentDialog: DialogFragment() {

    companion object {
        fun newInstance(): SmsGatewayFragmentDialog {
            return SmsGatewayFragmentDialog()
        }
    }

    /**
     * Scoped to the activity, so every screen asking the same activity gets the same instance and
     * save object; first access throws if the fragment is not attached.
     */
    val sharedViewModel: SetupSharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SetupSharedViewModel::class.java)
    }

    /**
     * Set in onCreateView; every helper below looks up views through it, so none may run before
     * the view is created.
     */
    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The safe call covers a fragment shown without a dialog, in which case no animation style
        // is set.
        dialog?.apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimations
        }

        rootView = inflater.inflate(R.layout.fragment_smsgateway_dialog, container, false)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full width and height, together with the full-screen
        // theme returned by getTheme.
        if (dialog != null) {
            dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialogStyle
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; every
        // emission runs both setup steps with the data it carries, adding radio buttons for it.
        sharedViewModel.observeSmsGatewayData().observe(viewLifecycleOwner, Observer { smsGatewayData ->
            setupSelectionTypes(smsGatewayData)
            setupNavigationListener()
        })
    }

    private fun setupNavigationListener() {
        // Closes without calling saveSelectedType, so request_method stays as it was; values
        // already written, such as an encoding picked in the chooser, are kept.
        rootView.findViewById<FloatingActionButton>(R.id.fabCloseSmsGatewayDialog).setOnClickListener {
            dismiss()
        }
    }

    private fun setupSelectionTypes(smsGatewayData: SmsGatewayData) {
        // Until a method is chosen or found saved, this code sets no click listener on the save
        // button; the branches reached through onTypeSelected install one.
        rootView.findViewById<FloatingActionButton>(R.id.fabSmsGatewaySave).show()
        for (requestMethod in smsGatewayData.requestMethodSelect) {
            val rbNew = RadioButton(context)
            rbNew.text = requestMethod.title
            // A generated id keeps each button distinct inside the RadioGroup, which tracks the
            // checked button by id so only one stays checked.
            rbNew.id = View.generateViewId()
            rbNew.buttonTintList = ContextCompat.getColorStateList(context!!, R.color.primary)

            // Restores the saved choice without a user click: the matching button is checked, the
            // enable box ticked and its form shown. Example: request_method "post" checks the
            // button whose id is "post" and runs showPostContainer.
            if (sharedViewModel.getSetupSaveObject().request_method != null) {
                if (sharedViewModel.getSetupSaveObject().request_method == requestMethod.id) {
                    rootView.findViewById<CheckBox>(R.id.cbEnableSmsGateway).isChecked = true
                    rbNew.isChecked = true
                    onTypeSelected(requestMethod, smsGatewayData)
                }
            }

            // Each click rebuilds this method's form, dropping unsaved edits made in the form
            // shown before.
            rbNew.setOnClickListener {
                onTypeSelected(requestMethod, smsGatewayData)
            }
            rootView.findViewById<RadioGroup>(R.id.rbGroupSmsGateway).addView(rbNew)
        }
    }

    /**
     * Only one form is shown at a time: the container is emptied first, then the branch inflates
     * the new form and replaces the save button's listener, so saving writes the method chosen
     * last. "server" adds no fields and only saves its name. Any other id empties the container
     * and leaves the previous save listener in place.
     */
    fun onTypeSelected(type: RequestMethodSelect, smsGatewayData: SmsGatewayData) {
        rootView.findViewById<LinearLayout>(R.id.llSmsGatewayDynamicContainer).removeAllViews()
        when (type.id) {
            "get" -> {
                showGetLayout(smsGatewayData)
            }
            "post" -> {
                showPostContainer(smsGatewayData)
            }
            "server" -> {
                rootView.findViewById<FloatingActionButton>(R.id.fabSmsGatewaySave).setOnClickListener {
                    saveSelectedType("server")
                }
            }
            "app" -> {
                showSmsGatewayAppSection(smsGatewayData)
            }
            "plivo" -> {
                showPlivoLayout(smsGatewayData)
            }
        }
    }

    private fun saveSelectedType(type: String) {
        // The enable box decides whether the type is stored: unticked, request_method becomes an
        // empty string whatever type was passed. Fields the caller wrote before this call stay
        // written either way.
        if (rootView.findViewById<CheckBox>(R.id.cbEnableSmsGateway).isChecked) {
            sharedViewModel.getSetupSaveObject().request_method = type
        } else {
            sharedViewModel.getSetupSaveObject().request_method = ""
        }
        dismiss()
    }

    private fun showPostContainer(smsGatewayData: SmsGatewayData) {
        val layoutInflater = this.layoutInflater
        // Inflated with attachToRoot false so each section takes layout params from the container
        // without being added yet. The sections are added below in the order encoding, auth,
        // parameters.
        val encodeContainer = layoutInflater.inflate(R.layout.sms_gateway_encoding_include, rootView.findViewById(R.id.llSmsGatewayDynamicContainer), false)
        // The encoding is written to the save object as soon as a row is picked in the chooser,
        // not when this form is saved.
        encodeContainer.findViewById<CardView>(R.id.cvBtnEncodingSelect).setOnClickListener(EncodingClickListener(this, smsGatewayData, encodeContainer))

        val authContainer = layoutInflater.inflate(R.layout.sms_gateway_auth_include, rootView.findViewById(R.id.llSmsGatewayDynamicContainer), false)
        // Toggling the box only shows or hides the username and password fields; the save listener
        // reads them whatever the box's state.
        authContainer.findViewById<CheckBox>(R.id.cbEnableAuth).setOnCheckedChangeListener { _, isChecked ->
            authContainer.findViewById<LinearLayout>(R.id.llAuthFieldsContainer).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        val getContainer = layoutInflater.inflate(R.layout.sms_gateway_get_set_main_include, rootView.findViewById(R.id.llSmsGatewayDynamicContainer), false)

        val saveData = sharedViewModel.getSetupSaveObject()
        // Saved credentials win over server params, but only when username and password are both
        // non-empty. Example: a saved username "a" with an empty password fails here and falls
        // back to the server's pair. That pair is used only if both of its values are non-empty
        // too.
        if (saveData.username != null && saveData.username != "" && saveData.password != null && saveData.password != "") {
            authContainer.findViewById<CheckBox>(R.id.cbEnableAuth).isChecked = true
            authContainer.findViewById<LinearLayout>(R.id.llAuthFieldsContainer).visibility = View.VISIBLE
            authContainer.findViewById<TextInputEditText>(R.id.etAuthUsername).setText(saveData.username)
            authContainer.findViewById<TextInputEditText>(R.id.etAuthPassword).setText(saveData.password)
        } else if (smsGatewayData.smsGatewayParams.username != "" && smsGatewayData.smsGatewayParams.password != "") {
            authContainer.findViewById<CheckBox>(R.id.cbEnableAuth).isChecked = true
            authContainer.findViewById<LinearLayout>(R.id.llAuthFieldsContainer).visibility = View.VISIBLE
            authContainer.findViewById<TextInputEditText>(R.id.etAuthUsername).setText(smsGatewayData.smsGatewayParams.username)
            authContainer.findViewById<TextInputEditText>(R.id.etAuthPassword).setText(smsGatewayData.smsGatewayParams.password)
        }

        // The saved headers and URL are used whenever both are non-null, even if empty. Otherwise
        // the server's headers and URL are used when the headers are non-null and the URL is
        // non-empty.
        if (saveData.customHeaders != null && saveData.sms_gateway_url != null) {
            getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayHeaders).setText(saveData.customHeaders)
            getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayUrl).setText(saveData.sms_gateway_url)
        } else if (smsGatewayData.smsGatewayParams.customHeaders != null && smsGatewayData.smsGatewayUrl != "") {
            getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayHeaders).setText(smsGatewayData.smsGatewayParams.customHeaders)
            getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayUrl).setText(smsGatewayData.smsGatewayUrl)
        }

        rootView.findViewById<LinearLayout>(R.id.llSmsGatewayDynamicContainer).addView(encodeContainer)
        rootView.findViewById<LinearLayout>(R.id.llSmsGatewayDynamicContainer).addView(authContainer)
        rootView.findViewById<LinearLayout>(R.id.llSmsGatewayDynamicContainer).addView(getContainer)

        // Replaces any earlier save listener. All four fields are copied as text, with empty
        // fields stored as empty strings, before saveSelectedType records "post" and dismisses.
        rootView.findViewById<FloatingActionButton>(R.id.fabSmsGatewaySave).setOnClickListener {
            sharedViewModel.getSetupSaveObject().username = "${authContainer.findViewById<TextInputEditText>(R.id.etAuthUsername).text}"
            sharedViewModel.getSetupSaveObject().password = "${authContainer.findViewById<TextInputEditText>(R.id.etAuthPassword).text}"
            sharedViewModel.getSetupSaveObject().customHeaders = "${getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayHeaders).text}"
            sharedViewModel.getSetupSaveObject().sms_gateway_url = "${getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayUrl).text}"
            saveSelectedType("post")
        }
    }

    /**
     * Builds the same auth and parameter form as showPostContainer, without the encoding section,
     * and saves the type as "get".
     */
    private fun showGetLayout(smsGatewayData: SmsGatewayData) {
        val layoutInflater = this.layoutInflater
        //Authentication forms
        val authContainer = layoutInflater.inflate(R.layout.sms_gateway_auth_include, rootView.findViewById(R.id.llSmsGatewayDynamicContainer), false)
        authContainer.findViewById<CheckBox>(R.id.cbEnableAuth).setOnCheckedChangeListener { _, isChecked ->
            authContainer.findViewById<LinearLayout>(R.id.llAuthFieldsContainer).visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        //Parameter forms
        val getContainer = layoutInflater.inflate(R.layout.sms_gateway_get_set_main_include, rootView.findViewById(R.id.llSmsGatewayDynamicContainer), false)

        val saveData = sharedViewModel.getSetupSaveObject()
        if (saveData.username != null && saveData.username != "" && saveData.password != null && saveData.password != "") {
            authContainer.findViewById<CheckBox>(R.id.cbEnableAuth).isChecked = true
            authContainer.findViewById<LinearLayout>(R.id.llAuthFieldsContainer).visibility = View.VISIBLE
            authContainer.findViewById<TextInputEditText>(R.id.etAuthUsername).setText(saveData.username)
            authContainer.findViewById<TextInputEditText>(R.id.etAuthPassword).setText(saveData.password)
        } else if (smsGatewayData.smsGatewayParams.username != "" && smsGatewayData.smsGatewayParams.password != "") {
            authContainer.findViewById<CheckBox>(R.id.cbEnableAuth).isChecked = true
            authContainer.findViewById<LinearLayout>(R.id.llAuthFieldsContainer).visibility = View.VISIBLE
            authContainer.findViewById<TextInputEditText>(R.id.etAuthUsername).setText(smsGatewayData.smsGatewayParams.username)
            authContainer.findViewById<TextInputEditText>(R.id.etAuthPassword).setText(smsGatewayData.smsGatewayParams.password)
        }

        if (saveData.customHeaders != null && saveData.sms_gateway_url != null) {
            getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayHeaders).setText(saveData.customHeaders)
            getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayUrl).setText(saveData.sms_gateway_url)
        } else if (smsGatewayData.smsGatewayParams.customHeaders != null && smsGatewayData.smsGatewayUrl != "") {
            getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayHeaders).setText(smsGatewayData.smsGatewayParams.customHeaders)
            getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayUrl).setText(smsGatewayData.smsGatewayUrl)
        }

        rootView.findViewById<LinearLayout>(R.id.llSmsGatewayDynamicContainer).addView(authContainer)
        rootView.findViewById<LinearLayout>(R.id.llSmsGatewayDynamicContainer).addView(getContainer)

        rootView.findViewById<FloatingActionButton>(R.id.fabSmsGatewaySave).setOnClickListener {
            sharedViewModel.getSetupSaveObject().username = "${authContainer.findViewById<TextInputEditText>(R.id.etAuthUsername).text}"
            sharedViewModel.getSetupSaveObject().password = "${authContainer.findViewById<TextInputEditText>(R.id.etAuthPassword).text}"
            sharedViewModel.getSetupSaveObject().customHeaders = "${getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayHeaders).text}"
            sharedViewModel.getSetupSaveObject().sms_gateway_url = "${getContainer.findViewById<TextInputEditText>(R.id.etSmsGatewayUrl).text}"
            saveSelectedType("get")
        }
    }

    private fun showPlivoLayout(smsGatewayData: SmsGatewayData) {
        val plivoLayoutInflater = this.layoutInflater
        val smsGatewayView = plivoLayoutInflater.inflate(R.layout.sms_gateway_plivo, rootView.findViewById(R.id.llSmsGatewayDynamicContainer), false)

        val saveData = sharedViewModel.getSetupSaveObject()
        // Saved values are used only when all three are non-null. Otherwise the server's values
        // are used only when all three are non-empty, and the fields stay blank if neither holds.
        if (saveData.auth_id != null && saveData.auth_token != null && saveData.senders_phone != null) {
            smsGatewayView.findViewById<TextInputEditText>(R.id.etAuthID).setText(saveData.auth_id)
            smsGatewayView.findViewById<TextInputEditText>(R.id.etAuthToken).setText(saveData.auth_token)
            smsGatewayView.findViewById<TextInputEditText>(R.id.etSendersPhoneNumber).setText(saveData.senders_phone)
        } else if (smsGatewayData.smsGatewayParams.authId != "" && smsGatewayData.smsGatewayParams.authToken != "" && smsGatewayData.smsGatewayParams.sendersPhone != "") {
            smsGatewayView.findViewById<TextInputEditText>(R.id.etAuthID).setText(smsGatewayData.smsGatewayParams.authId)
            smsGatewayView.findViewById<TextInputEditText>(R.id.etAuthToken).setText(smsGatewayData.smsGatewayParams.authToken)
            smsGatewayView.findViewById<TextInputEditText>(R.id.etSendersPhoneNumber).setText(smsGatewayData.smsGatewayParams.sendersPhone)
        }

        rootView.findViewById<LinearLayout>(R.id.llSmsGatewayDynamicContainer).addView(smsGatewayView)

        rootView.findViewById<FloatingActionButton>(R.id.fabSmsGatewaySave).setOnClickListener {
            // Each field is written only if it and every field before it are non-empty. Example:
            // ID "x", empty token and phone "123" store only auth_id, while auth_token and
            // senders_phone keep their earlier values. The type is saved in every case.
            if ("${smsGatewayView.findViewById<TextInputEditText>(R.id.etAuthID).text}" != "") {
                sharedViewModel.getSetupSaveObject().auth_id = "${smsGatewayView.findViewById<TextInputEditText>(R.id.etAuthID).text}"
                if ("${smsGatewayView.findViewById<TextInputEditText>(R.id.etAuthToken).text}" != "") {
                    sharedViewModel.getSetupSaveObject().auth_token = "${smsGatewayView.findViewById<TextInputEditText>(R.id.etAuthToken).text}"
                    if ("${smsGatewayView.findViewById<TextInputEditText>(R.id.etSendersPhoneNumber).text}" != "") {
                        sharedViewModel.getSetupSaveObject().senders_phone = "${smsGatewayView.findViewById<TextInputEditText>(R.id.etSendersPhoneNumber).text}"
                    }
                }
            }

            saveSelectedType("plivo")
        }
    }

    private fun showSmsGatewayAppSection(smsGatewayData: SmsGatewayData) {
        val smsGatewayView = this.layoutInflater.inflate(R.layout.sms_gateway_app, rootView.findViewById(R.id.llSmsGatewayDynamicContainer), false)
        // The queue count label is shown only for a positive count; at zero it keeps the
        // visibility set in the layout.
        if (smsGatewayData.smsQueueCount > 0) {
            smsGatewayView.findViewById<TextView>(R.id.tvQueueCount).text = "Sms queue count: ${smsGatewayData.smsQueueCount}"
            smsGatewayView.findViewById<TextView>(R.id.tvQueueCount).visibility = View.VISIBLE
        }

        // Both buttons get empty listeners, so tapping them does nothing here.
        smsGatewayView.findViewById<Button>(R.id.btnSmsGatewayClearQueue).setOnClickListener { }
        smsGatewayView.findViewById<Button>(R.id.btnSmsGatewayTestSms).setOnClickListener { }

        rootView.findViewById<LinearLayout>(R.id.llSmsGatewayDynamicContainer).addView(smsGatewayView)

        // This method has no fields of its own, so saving records only "app" through
        // saveSelectedType.
        rootView.findViewById<FloatingActionButton>(R.id.fabSmsGatewaySave).setOnClickListener {
            saveSelectedType("app")
        }
    }
}
