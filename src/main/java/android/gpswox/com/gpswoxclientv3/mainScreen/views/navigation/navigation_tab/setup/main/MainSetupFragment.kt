/*
 * Builds the main setup screen: it inflates the layout, wires the language and app-info buttons,
 * and fills the unit, week-start, timezone and daylight-saving rows from data published by a view
 * model shared with the host activity. Each option list that arrives is reordered by a comparator
 * keyed on the value already held in the shared save object. Its first entry is then shown and
 * written back, and a click listener is attached so the user can pick another entry. Picks made in
 * those dialogs come back through setUnits, which updates the row text and the save object
 * together. Observers are registered only after the view exists, because every prepare step looks
 * views up with requireView.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.SetupSharedViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main.dst.DstDialog
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DSTData
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.Timezone
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfAltitude
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfCapacity
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfDistance
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.WeekStartDay
import android.gpswox.com.gpswoxclientv3.utils.adapters.LanguageSelectAdapter
import android.gpswox.com.gpswoxclientv3.utils.custom_props.BottomSheetListView
import android.gpswox.com.gpswoxclientv3.utils.helpers.OthersHelpers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetDialog

import net.alexandroid.shpref.ShPref

class MainSetupFragment : Fragment() {

    /**
     * Set in onCreateView; prepareLanguageSelection and attachClickToCopyText read it directly, so
     * neither may run before inflation.
     */
    lateinit var rootView: View

    private val viewModel: MainSetupViewModel by lazy {
        ViewModelProviders.of(this).get(MainSetupViewModel::class.java)
    }
    /**
     * Scoped to the host activity, so the option lists and setupSaveObject are shared with
     * anything else in that activity that asks for this view model; activity!! throws if it is
     * first read while the fragment is detached.
     */
    private val sharedViewModel: SetupSharedViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SetupSharedViewModel::class.java)
    }

    companion object {

        fun newInstance(): MainSetupFragment {
            return MainSetupFragment()
        }

        val mInstance = MainApplication().mMainApplicationInstance()
    }
//////////////////////////////////////////////////// Initializing \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflated with attachToRoot false, because the container attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.main_setup_fragment, container, false)

        // Uses rootView rather than requireView, since requireView would still throw before
        // onCreateView returns.
        prepareLanguageSelection()

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Registered after onViewCreated, so the prepare methods called from these observers can
        // safely use requireView.
        setObservers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        attachClickToCopyText()
    }

    // Initializing VALUES \\
    private fun setObservers(){

        // Null or empty lists are skipped so the later read of index 0 cannot fail; the cast lets
        // the prepare step sort in place, which reorders the very list object the LiveData holds.
        sharedViewModel.observeUnitsOfDistanceData().observe(viewLifecycleOwner, { unitsOfDistanceList ->
            if (!unitsOfDistanceList.isNullOrEmpty())
                prepareUnitsOfDistanceSelection(unitsOfDistanceList as MutableList<UnitsOfDistance>)
        })

        sharedViewModel.observeUnitsOfCapacityData().observe(viewLifecycleOwner, { unitsOfCapacityList ->
            if (!unitsOfCapacityList.isNullOrEmpty())
                prepareUnitsOfCapacitySelection(unitsOfCapacityList as MutableList<UnitsOfCapacity>)
        })

        sharedViewModel.observeUnitsOfAltitudeData().observe(viewLifecycleOwner, { unitsOfAltitudeList ->
            if (!unitsOfAltitudeList.isNullOrEmpty())
                prepareUnitsOfAltitudeSelection(unitsOfAltitudeList as MutableList<UnitsOfAltitude>)
        })

        sharedViewModel.observeWeekStartDayData().observe(viewLifecycleOwner, { weekStartDayList ->
            if (!weekStartDayList.isNullOrEmpty())
                prepareWeekStartDaySelection(weekStartDayList as MutableList<WeekStartDay>)
        })

        sharedViewModel.observeTimezoneData().observe(viewLifecycleOwner, { timezonesList ->
            if (!timezonesList.isNullOrEmpty())
                prepareTimezonesSelection(timezonesList as MutableList<Timezone>)
        })

        // A non-empty dstTypes only enables the button; prepareDstData does not pass the data to
        // the dialog.
        sharedViewModel.observeDstData().observe(viewLifecycleOwner, { dstData ->
            if (dstData != null && dstData.dstTypes.isNotEmpty())
                prepareDstData(dstData)
        })

    }

// --\\ -- //-------------------------------------------//-- \\ -- //
                      // -- Daylight Saving Time -- \\
//-- \\ -- //-------------------------------------------//-- \\ -- //

    private fun prepareDstData(dstData: DSTData) {
        // Runs again on every emission and replaces the previous click listener rather than adding
        // a second one.
        requireView().findViewById<CardView>(R.id.cvBtnDaylightSavingTime).setOnClickListener {
            val dstDialog = DstDialog.newInstance()
            // fragmentManager is null while the fragment is detached, and in that case the click
            // does nothing.
            val transaction = this.fragmentManager?.beginTransaction()
            if (transaction != null)
                dstDialog.show(transaction, "dstDialog")
        }
    }

// --\\ -- //-------------------------------------------//-- \\ -- //
                      // -- USER'S SETTING SELECTION -- \\
//-- \\ -- //-------------------------------------------//-- \\ -- //

    // Timezone Selection \\
    private fun prepareTimezonesSelection(timezonesList: MutableList<Timezone>) {

        // A timezone_id of 0 counts as no saved choice, so the incoming order is kept; sorting a
        // single entry is skipped because it cannot change anything.
        val userSetupTimezoneId = sharedViewModel.setupSaveObject.timezone_id
        if (userSetupTimezoneId != 0 && timezonesList.size > 1)
            timezonesList.sortWith(
                    TimezoneSortComparator(userSetupTimezoneId))

        // Writes index 0 into setupSaveObject as well as the row, so saving an untouched screen
        // still sends a value, namely whatever the comparator placed first.
        setUnits(timezonesList[0])       //-- setting defaults

        // Titles keep the list's order, so a position picked in the dialog maps straight back to
        // timezonesList.
        val unitsTitles = timezonesList.map { it.title }

        requireView().findViewById<CardView>(R.id.cvBtnTimezone).setOnClickListener(
                TimezoneSelectionClickListener(this, unitsTitles, timezonesList))
    }

    // week_start_dayS Selection \\
    private fun prepareWeekStartDaySelection(weekStartDayList: MutableList<WeekStartDay>) {

        val userSetupWeekStartDay = sharedViewModel.setupSaveObject.week_start_day
        // 0 counts as no saved week start day, so the order received from the view model is used
        // as is.
        if (userSetupWeekStartDay != 0 && weekStartDayList.size > 1) {
            weekStartDayList.sortWith(
                    WeekStartDaySortComparator(userSetupWeekStartDay))
        }

        // Index 0 is safe here because the observer never passes an empty list.
        setUnits(weekStartDayList[0])       //-- setting defaults

        val unitsTitles = weekStartDayList.map { it.title }

        requireView().findViewById<CardView>(R.id.cvBtnWeekdaysStartDay).setOnClickListener(
                WeekStartDaySelectionClickListener(this, unitsTitles, weekStartDayList))
    }

    // Units options \\

    private fun prepareUnitsOfDistanceSelection(unitsOfDistanceList: MutableList<UnitsOfDistance>) {

        val userSetupUnitOfDistance = sharedViewModel.setupSaveObject.unit_of_distance
        // An empty string counts as no saved distance unit; for example, with "" and three units,
        // the first unit as received becomes the default.
        if (userSetupUnitOfDistance != "" && unitsOfDistanceList.size > 1) {
            unitsOfDistanceList.sortWith(
                    UnitsOfDistanceSortComparator(userSetupUnitOfDistance))
        }

        setUnits(unitsOfDistanceList[0])           //-- setting defaults

        val unitsTitles = unitsOfDistanceList.map { it.title }

        // The listener receives both titles and models so a chosen index can be turned back into a
        // model for setUnits.
        requireView().findViewById<CardView>(R.id.cvBtnUnitsOfDistance).setOnClickListener(
                UnitsOfDistanceSelectionClickListener(this, unitsTitles, unitsOfDistanceList))

    }

    private fun prepareUnitsOfCapacitySelection(unitsOfCapacityList: MutableList<UnitsOfCapacity>) {

        val userSetupUnitOfCapacity = sharedViewModel.setupSaveObject.unit_of_capacity
        // An empty string counts as no saved capacity unit, so no sort is done.
        if (userSetupUnitOfCapacity != "" && unitsOfCapacityList.size > 1) {
            unitsOfCapacityList.sortWith(
                    UnitsOfCapacitySortComparator(userSetupUnitOfCapacity))
        }

        setUnits(unitsOfCapacityList[0])       //-- setting defaults

        val unitsTitles = unitsOfCapacityList.map { it.title }

        requireView().findViewById<CardView>(R.id.cvBtnUnitsOfCapacity).setOnClickListener(
                UnitsOfCapacitySelectionClickListener(this, unitsTitles, unitsOfCapacityList))

    }

    private fun prepareUnitsOfAltitudeSelection(unitsOfAltitudeList: MutableList<UnitsOfAltitude>) {

        val userSetupUnitOfAltitude = sharedViewModel.setupSaveObject.unit_of_altitude
        // An empty string counts as no saved altitude unit, so no sort is done.
        if (userSetupUnitOfAltitude != "" && unitsOfAltitudeList.size > 1) {
            unitsOfAltitudeList.sortWith(
                    UnitsOfAltitudeSortComparator(userSetupUnitOfAltitude))
        }

        // Index 0 is the saved unit whenever the comparator moved it forward, and otherwise it is
        // the first unit received.
        setUnits(unitsOfAltitudeList[0])       //-- setting defaults

        val unitsTitles = unitsOfAltitudeList.map { it.title }

        requireView().findViewById<CardView>(R.id.cvBtnUnitsOfAltitude).setOnClickListener(
                UnitsOfAltitudeSelectionClickListener(this, unitsTitles, unitsOfAltitudeList))

    }

    // Set SELECTED unit title to VIEW and VALUE \\
    internal fun setUnits(unitModel: Any) {
        // Dispatches on the runtime type, and any other type matches no branch and changes
        // nothing. Each branch sets one row's text and the matching field of the shared save
        // object, so the value saved later is always the last one shown.
        when (unitModel) {
            is UnitsOfDistance -> {
                // Only the distance branch also stores value, rather than id, in preferences under
                // speed_unit_selected.
                ShPref.put("speed_unit_selected", unitModel.value)
                requireView().findViewById<TextView>(R.id.tvUnitsOfDistanceValue).text = unitModel.title
                sharedViewModel.setupSaveObject.unit_of_distance = unitModel.id
            }
            is UnitsOfAltitude -> {
                requireView().findViewById<TextView>(R.id.tvUnitsOfAltitudeValue).text = unitModel.title
                sharedViewModel.setupSaveObject.unit_of_altitude = unitModel.id
            }
            is UnitsOfCapacity -> {
                requireView().findViewById<TextView>(R.id.tvUnitsOfCapacityValue).text = unitModel.title
                sharedViewModel.setupSaveObject.unit_of_capacity = unitModel.id
            }
            is WeekStartDay -> {
                requireView().findViewById<TextView>(R.id.tvWeekdaysValue).text = unitModel.title
                sharedViewModel.setupSaveObject.week_start_day = unitModel.id
            }
            is Timezone -> {
                requireView().findViewById<TextView>(R.id.tvTimezoneValue).text = unitModel.title
                sharedViewModel.setupSaveObject.timezone_id = unitModel.id
            }
        }
    }


// --\\ -- //-------------------------------------------//-- \\ -- //
                            // -- LOCALIZATION -- \\
//-- \\ -- //-------------------------------------------//-- \\ -- //

    private fun prepareLanguageSelection() {

        // The language list, adapter and dialog are built again on every click, so each opening
        // reads the list afresh.
        rootView.findViewById<CardView>(R.id.cvBtnLanguage).setOnClickListener {

            // LOADING data
            val languagesList = OthersHelpers.getLanguagesList(context!!)

            // PREPARING data
            val languagesDialog = BottomSheetDialog(context!!)
            // Inflated with a null parent because setContentView makes the bottom sheet its
            // parent.
            val dialogLayout = layoutInflater.inflate(R.layout.dialog_languages_select, null)
            val languageSelectAdapter = LanguageSelectAdapter(layoutInflater, languagesList)
            dialogLayout.findViewById<BottomSheetListView>(R.id.lvLanguage).adapter = languageSelectAdapter

            // SHOWING dialog
            languagesDialog.setContentView(dialogLayout)

            // The listener receives the list and the dialog, so it can act on both the tapped
            // language and the open sheet.
            dialogLayout.findViewById<BottomSheetListView>(R.id.lvLanguage).onItemClickListener = LanguageItemClickListener(this, languagesList, languagesDialog)

            languagesDialog.show()
        }
    }

    // Change APP Language \\
    internal fun recreateApp() {
        // Relaunches the app's launch activity so the screen is built again in the newly chosen
        // language; when no launch intent is found, the user only sees a toast saying a full
        // restart is needed.
        val intent = context?.packageManager?.getLaunchIntentForPackage(requireContext().packageName)
        // The assignment replaces every flag already on the intent instead of adding to them;
        // CLEAR_TOP closes the activities above an existing instance of the target.
        intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (intent != null) {
            startActivity(intent)
        }
        else Toast.makeText(requireActivity(),"Application language will be changed after full application restart",Toast.LENGTH_SHORT).show()
    }

// --\\ -- //-------------------------------------------//-- \\ -- //
                              // -- APP INFO -- \\
//-- \\ -- //-------------------------------------------//-- \\ -- //

     private fun attachClickToCopyText() {

           rootView.findViewById<CardView>(R.id.cvBtnAppInfo).setOnClickListener {

               // Skips clicks that arrive while detached, where activity!! would throw.
               if (this.activity != null) {

                   val clipboardManager = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                   val appInfo = OthersHelpers.getAppInfo()

                   // A null app info shows an error toast and leaves the clipboard untouched.
                   if (appInfo != null) {
                       // Replaces the current primary clip with the app info as plain text.
                       clipboardManager.setPrimaryClip(ClipData.newPlainText("text", appInfo))

                       Toast.makeText(requireActivity(), getString(R.string.text_app_info_completely_copied), Toast.LENGTH_SHORT).show()
                   }
                   else
                       Toast.makeText(requireActivity(), getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
               }
            }
    }



}
