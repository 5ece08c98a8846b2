/*
 * Presents a full-screen dialog where the user picks a daylight-saving mode (none, automatic by
 * country, or exact dates) and writes the choice into the activity-scoped setupSaveObject. Each
 * DSTData emission from the shared view model wires the radio buttons and then restores a previous
 * choice, preferring the locally saved dst_type over the server-side userDst. Picking a mode
 * replaces the contents of llDstDynamicContainer with a freshly inflated panel and rebinds the
 * click listener of fabDstSave, so the save button always commits the panel on screen. rootView
 * must be inflated before the observer fires, because every helper looks up views through it.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main.dst

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.SetupSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DSTData
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DstCountry
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DstType
import android.gpswox.com.gpswoxclientv3.models.setup.sms_template.UserDst
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText

class DstDialog : DialogFragment() {
    private lateinit var rootView: View
    /**
     * Scoped to the host activity, so it shares setupSaveObject with the other setup screens; the
     * !! throws if this runs while the fragment is detached.
     */
    private val sharedViewModel: SetupSharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SetupSharedViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimations
        rootView = inflater.inflate(R.layout.fragment_dst_dialog, container, false)
        //by default set none selected
        rootView.findViewById<RadioButton>(R.id.rbNone).isChecked = true
        return rootView
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Done in onStart because the dialog's window is only available once the dialog
            // exists; it overrides the wrap-content size the layout would otherwise get.
            dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to the view lifecycle, so every emission rebinds listeners against that DSTData and
        // rebuilds the restored panel.
        sharedViewModel.observeDstData().observe(viewLifecycleOwner, Observer {
            setListeners(it)
            prepareDataIfExistSelection(it)
        })
    }

    /**
     * A saved dst_type wins over userDst. Example: saved "exact", userDst of type "automatic" with
     * dates set: userDst is rewritten to "exact" with countryId from dst_country_id (or 0), then
     * setExistingDstParams opens the exact panel, and the saved date_from/date_to replace
     * userDst's dates when non-empty.
     */
    private fun prepareDataIfExistSelection(dstData: DSTData) {
        //check if during registration user havent choose any dst
        val currentlySavedDst = sharedViewModel.setupSaveObject.dst_type
        // When nothing is saved locally, no view changes here; setExistingDstParams below restores
        // from userDst, if any.
        if(currentlySavedDst == null){
            //no dst selected jet, use existing user dst if present
            if(dstData.userDst != null){
                Log.e("select", "user dst exist, type ${dstData.userDst?.type}")
            }
        }else{
            when(currentlySavedDst)
            {
                "exact" -> {
                    //exact selected
                    rootView.findViewById<RadioButton>(R.id.rbExact).isChecked = true
                    // Rewriting userDst here makes setExistingDstParams reopen the panel for the
                    // locally saved choice. When userDst is null, the panel is opened here.
                    dstData.userDst?.type = "exact"
                    //set country
                    dstData.userDst?.countryId = sharedViewModel.setupSaveObject.dst_country_id ?: 0
                    // With no userDst, setExistingDstParams would do nothing, so the exact panel
                    // is opened here and filled only from the saved dates.
                    if (dstData.userDst == null) prepareExact()
                }
                "automatic" -> {
                    rootView.findViewById<RadioButton>(R.id.rbAutomatic).isChecked = true
                    dstData.userDst?.type = "automatic"
                    // Passing null makes the country list check the entry matching the saved
                    // dst_country_id.
                    if (dstData.userDst == null) prepareAutoSelect(null, dstData.dstCountries)
                }
                "none" -> {
                    rootView.findViewById<RadioButton>(R.id.rbNone).isChecked = true
                    // Returning skips setExistingDstParams, so a server userDst cannot override a
                    // locally saved "none".
                    return
                }
            }
        }
        // Also reached when dst_type holds a string none of the branches match; userDst is then
        // restored unchanged.
        setExistingDstParams(dstData)
    }

    /**
     * Acts only on userDst; a null userDst, type "none" or an unknown type leaves the current
     * radio selection and an empty dynamic container.
     */
    private fun setExistingDstParams(dstData: DSTData) {
        if(dstData.userDst != null){
            when(dstData.userDst?.type){
                "none" -> {
                    //none - nothing to update
                }
                "exact" -> {
                    //exact selected
                    rootView.findViewById<RadioButton>(R.id.rbExact).isChecked = true
                    //open right window for exact type
                    prepareExact(dstData.userDst)
                }
                "automatic" -> {
                    rootView.findViewById<RadioButton>(R.id.rbAutomatic).isChecked = true
                    prepareAutoSelect(dstData.userDst, dstData.dstCountries)
                }
            }
        }
    }

    /**
     * The lambdas capture this emission's dstData, so country lists and panels come from the
     * latest data only after the next rebind.
     */
    private fun setListeners(dstData: DSTData) {
        setButtonsTexts(dstData.dstTypes)
        rootView.findViewById<FloatingActionButton>(R.id.fabCloseDstDialog)
            .setOnClickListener {
                dismiss() }
        rootView.findViewById<RadioButton>(R.id.rbNone)
            .setOnClickListener {
                onRbSelected("rbNone", dstData)
            }
        rootView.findViewById<RadioButton>(R.id.rbAutomatic)
            .setOnClickListener {
                onRbSelected("rbAutomatic", dstData)
            }
        rootView.findViewById<RadioButton>(R.id.rbExact)
            .setOnClickListener {
                onRbSelected("rbExact", dstData)
            }
    }

    /**
     * Labels come from the server's type list; an id not matched here is ignored and that button
     * keeps its layout text.
     */
    private fun setButtonsTexts(dstTypes: List<DstType>) {
        for(type in dstTypes){
            when(type.id){
                "none" -> rootView.findViewById<RadioButton>(R.id.rbNone).text = type.title
                "automatic" -> rootView.findViewById<RadioButton>(R.id.rbAutomatic).text = type.title
                "exact" -> rootView.findViewById<RadioButton>(R.id.rbExact).text = type.title
            }
        }
    }

    private fun onRbSelected(selected: String, dstData: DSTData) {
        // Hidden first so a listener bound by the previous panel is not reachable; the automatic
        // branch keeps it hidden until a country is clicked.
        rootView.findViewById<FloatingActionButton>(R.id.fabDstSave)
            .hide()
        when(selected)
        {
            "rbNone" -> {
                //remove all childs from parent
                rootView.findViewById<LinearLayout>(R.id.llDstDynamicContainer).removeAllViews()
                //add save button for this option
                rootView.findViewById<FloatingActionButton>(R.id.fabDstSave).show()
                rootView.findViewById<FloatingActionButton>(R.id.fabDstSave)
                    .setOnClickListener {

                        // Only the type changes; any saved country or dates stay in
                        // setupSaveObject.
                        sharedViewModel.setupSaveObject.dst_type = "none"
                        dismiss()
                    }
            }
            "rbAutomatic" -> {
                //inflate another layout and set countrys as list
                prepareAutoSelect(null, dstData.dstCountries)

            }
            "rbExact" -> {
                //inflate another layout and set simple start/finish date list
                prepareExact()
            }
        }
    }


    /**
     * Fields are prefilled from selected, then overwritten by the saved dates when those are
     * non-empty. Example: selected.dateFrom "A", saved date_from "B" shows "B"; saved date_from ""
     * keeps "A".
     */
    private fun prepareExact(selected: UserDst? = null) {
        //clear and add new view
        rootView.findViewById<LinearLayout>(R.id.llDstDynamicContainer).removeAllViews()
        rootView.findViewById<FloatingActionButton>(R.id.fabDstSave).show()
        val inflater: LayoutInflater = layoutInflater
        // Inflated with attachToRoot false so it gets the container's layout params but is only
        // added once fully set up.
        val exactView = inflater.inflate(R.layout.dst_exact_date, rootView.findViewById(R.id.llDstDynamicContainer), false)

        exactView.findViewById<TextInputEditText>(R.id.etDateFrom).setText(selected?.dateFrom)
        exactView.findViewById<TextInputEditText>(R.id.etDateTo).setText(selected?.dateTo)

        val selectedDateFrom  = sharedViewModel.setupSaveObject.date_from
        val selectedDateTo = sharedViewModel.setupSaveObject.date_to

        if (selectedDateFrom != null && selectedDateFrom != "") {
            exactView.findViewById<TextInputEditText>(R.id.etDateFrom).setText(selectedDateFrom)
        }
        if (selectedDateTo != null && selectedDateTo != "") {
            exactView.findViewById<TextInputEditText>(R.id.etDateTo).setText(selectedDateTo)
        }
        rootView.findViewById<FloatingActionButton>(R.id.fabDstSave)
            .setOnClickListener {
                // Requires both fields to be non-empty; no date format or order is checked, and
                // whitespace counts as content.
                if (exactView.findViewById<TextInputEditText>(R.id.etDateFrom).text != null &&
                    exactView.findViewById<TextInputEditText>(R.id.etDateFrom).text.toString() != "" &&
                    exactView.findViewById<TextInputEditText>(R.id.etDateTo).text != null &&
                    exactView.findViewById<TextInputEditText>(R.id.etDateTo).text.toString() != "") {
                    // dst_country_id is left as it was.
                    sharedViewModel.setupSaveObject.apply {
                        dst_type = "exact"
                        date_from = exactView.findViewById<TextInputEditText>(R.id.etDateFrom).text.toString()
                        date_to = exactView.findViewById<TextInputEditText>(R.id.etDateTo).text.toString()
                    }
                    dismiss()
                }else{
                    val toast = Toast.makeText(requireActivity(), getString(R.string.error_not_all_fields_entered), Toast.LENGTH_SHORT)
                    toast.show()
                }


            }
        rootView.findViewById<LinearLayout>(R.id.llDstDynamicContainer).addView(exactView)
    }


    /**
     * A country is checked if it matches selected.countryId, else if it matches the saved
     * dst_country_id; with an empty list the group stays empty.
     */
    private fun prepareAutoSelect(selected: UserDst? = null, allCountrys: List<DstCountry>) {
        //clear and add new view
        rootView.findViewById<LinearLayout>(R.id.llDstDynamicContainer).removeAllViews()

        val inflater: LayoutInflater = layoutInflater
        val autoView = inflater.inflate(R.layout.dst_automatic, rootView.findViewById(R.id.llDstDynamicContainer), false)

        val rgAutomatic = autoView.findViewById<RadioGroup>(R.id.rgAutomaticGroup)

        //for each country create new radio button with click listener

        for(country in allCountrys){
            val rb = RadioButton(context)
            // Each button needs its own id for the RadioGroup to keep only one checked as the user
            // clicks.
            rb.id = View.generateViewId()
            rb.text = country.title
            // The !! requires the fragment to be attached while the list is built.
            rb.buttonTintList = ContextCompat.getColorStateList(context!!, R.color.primary)

            //select if editing allready selected
            if(selected != null && country.id == selected.countryId){
                rb.isChecked = true
            }else if(country.id == sharedViewModel.setupSaveObject.dst_country_id){
                rb.isChecked = true
            }
            // Pre-checked buttons do not bind the save button; only a click does.
            rb.setOnClickListener { onAutomaticSelected(country) }
            rgAutomatic.addView(rb)
        }
        rootView.findViewById<LinearLayout>(R.id.llDstDynamicContainer).addView(autoView)
    }

    /**
     * Each click replaces the save listener, so the last clicked country is the one stored.
     */
    fun onAutomaticSelected(country: DstCountry) {
        rootView.findViewById<FloatingActionButton>(R.id.fabDstSave).show()
        rootView.findViewById<FloatingActionButton>(R.id.fabDstSave)
            .setOnClickListener {
                sharedViewModel.setupSaveObject.dst_country_id = country.id
                sharedViewModel.setupSaveObject.dst_type = "automatic"
            // Saving both fields and dismissing happen only on the save click, not on the country
            // click.
            dismiss()
        }
        // Feedback only; nothing is stored until save is pressed.
        val toast = Toast.makeText(requireActivity(),"selected ${country.title}", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun getTheme(): Int {
        // Full-screen style, matching the MATCH_PARENT window size set in onStart.
        return R.style.FullScreenDialogStyle;
    }
    companion object {
        /**
         * Takes no arguments; everything comes from the shared view model once the view exists.
         */
        fun newInstance(): DstDialog {
            return DstDialog()
        }
    }

}
