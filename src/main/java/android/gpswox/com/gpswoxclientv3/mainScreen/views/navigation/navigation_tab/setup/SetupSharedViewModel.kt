/*
 * Loads the setup options as soon as the view model is built and hands them to the Main, Objects
 * and SMS tabs through LiveData getters. The editable settings object starts as an empty default
 * and is replaced by the server's user settings once the load succeeds. postNewObject sends an
 * object back to be saved. Groups and the four paged lists are fetched only when first observed,
 * and each paged list then grows by one page per next call. Failures from every request go to the
 * one shared error LiveData.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main.MainSetupFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.objects.ObjectsSetupFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.sms.SmsSetupFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.ItemsResponse
import android.gpswox.com.gpswoxclientv3.models.PagedData
import android.gpswox.com.gpswoxclientv3.models.commands.smsCommands.Data
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import android.gpswox.com.gpswoxclientv3.models.devices.Driver
import android.gpswox.com.gpswoxclientv3.models.setup.CustomEvent
import android.gpswox.com.gpswoxclientv3.models.setup.SetupSaveObject
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DSTData
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.SmsGatewayData
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.Timezone
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfAltitude
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfCapacity
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfDistance
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.WeekStartDay
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The setup screens' shared state: the setup data loaded on creation, the object being edited
 * (pre-filled with the user's current values) and the paged lists of the objects tab.
 */
class SetupSharedViewModel : ViewModel() {

    /**
     * Taken from the application singleton once; every request here goes through it.
     */
    private val api = MainApplication.instance.networkingManager

    // A field, not a property: callers use both setupSaveObject and getSetupSaveObject().
    @JvmField
    var setupSaveObject = SetupSaveObject()

    private val errorMessage = MutableLiveData<String?>()
    private val successStatus = MutableLiveData<Boolean>()
    private val unitsOfDistance = MutableLiveData<List<UnitsOfDistance>>()
    private val unitsOfCapacity = MutableLiveData<List<UnitsOfCapacity>>()
    private val unitsOfAltitude = MutableLiveData<List<UnitsOfAltitude>>()
    private val weekStartDays = MutableLiveData<List<WeekStartDay>>()
    private val timezones = MutableLiveData<List<Timezone>>()
    private val dstData = MutableLiveData<DSTData>()
    private val smsGatewayData = MutableLiveData<SmsGatewayData>()
    private val groups = MutableLiveData<List<DevicesCallResult>>()
    /**
     * Set when a groups request starts and kept after it succeeds, so later observers reuse the
     * loaded list.
     */
    private var groupsRequested = false
    /**
     * One flag for all four paged lists and setLoading, so isLoading reports whichever of them
     * changed it last.
     */
    private var pageLoading = false
    private val drivers = Pages<Driver> { api.getSetupDrivers(it) }
    private val events = Pages<CustomEvent> { api.getSetupCustomEvents(it) }
    private val gprsTemplates = Pages<Data> { api.getSetupGprsTemplates(it) }
    private val smsTemplates = Pages<Data> { api.getSetupSmsTemplates(it) }

    /**
     * Observers of these lists get nothing until this load succeeds, because the LiveData start
     * without a value.
     */
    init {
        viewModelScope.launch {
            val response = api.getSetupData()
            // On failure no list is set and setupSaveObject stays the empty default.
            if (response is NetworkResponse.Success) {
                val data = response.body.items
                // Replaces the object, so a reference taken earlier through getSetupSaveObject
                // still points to the empty default.
                setupSaveObject = data.user
                // Mutable copies: MainSetupFragment sorts them in place.
                unitsOfDistance.value = ArrayList(data.units_of_distance)
                unitsOfCapacity.value = ArrayList(data.units_of_capacity)
                unitsOfAltitude.value = ArrayList(data.units_of_altitude)
                weekStartDays.value = ArrayList(data.week_start_days)
                timezones.value = ArrayList(data.timezones)
                dstData.value = data.dst_data
                smsGatewayData.value = data.sms_gateway_data
            } else errorMessage.value = response.errorMessage
        }
    }

    fun getSetupSaveObject() = setupSaveObject

    /**
     * Sends the object given, which need not be setupSaveObject; success posts true, and nothing
     * here ever posts false.
     */
    fun postNewObject(setupSaveObject: SetupSaveObject) {
        viewModelScope.launch {
            val response = api.saveSetup(setupSaveObject)
            if (response is NetworkResponse.Success) successStatus.value = true
            else errorMessage.value = response.errorMessage
        }
    }

    /**
     * New fragment instances on each call; the pair order is the tab order.
     */
    fun getNavFragments(): List<Pair<String, Fragment>> = listOf(
        "Main" to MainSetupFragment.newInstance(), "Objects" to ObjectsSetupFragment(), "SMS" to SmsSetupFragment())

    /**
     * Shared by the setup load, saving, groups and every paged list, so it holds only the latest
     * failure.
     */
    fun observeErrorMessage(): LiveData<String?> = errorMessage
    fun observeSeuccessStatus(): LiveData<Boolean> = successStatus
    fun observeUnitsOfDistanceData(): LiveData<List<UnitsOfDistance>> = unitsOfDistance
    fun observeUnitsOfCapacityData(): LiveData<List<UnitsOfCapacity>> = unitsOfCapacity
    fun observeUnitsOfAltitudeData(): LiveData<List<UnitsOfAltitude>> = unitsOfAltitude
    fun observeWeekStartDayData(): LiveData<List<WeekStartDay>> = weekStartDays
    fun observeTimezoneData(): LiveData<List<Timezone>> = timezones
    fun observeDstData(): LiveData<DSTData> = dstData
    fun observeSmsGatewayData(): LiveData<SmsGatewayData> = smsGatewayData

    // Groups come unpaged, asked for on the first observe; a failed call is asked again next time.
    fun observeGroupsData(): LiveData<List<DevicesCallResult>> {
        if (!groupsRequested) {
            groupsRequested = true
            viewModelScope.launch {
                val response = api.getSetupGroups()
                if (response is NetworkResponse.Success) groups.value = response.body.items
                else {
                    groupsRequested = false
                    errorMessage.value = response.errorMessage
                }
            }
        }
        return groups
    }

    /**
     * The first observe of a list also requests its page 1.
     */
    fun observeUserDriversData() = drivers.observe()
    fun observeCustomEventsList() = events.observe()
    fun observeGprsTemplesList() = gprsTemplates.observe()
    fun observeSmsTemplesList() = smsTemplates.observe()

    /**
     * Each call asks for at most one more page; it does nothing while that list is loading or
     * after its last page.
     */
    fun getNextUserDriversPage() = drivers.next()
    fun getNextEventsPage() = events.next()
    fun getNextGprsTemplatesPage() = gprsTemplates.next()
    fun getNextSmsTemplatesPage() = smsTemplates.next()

    fun isLoading() = pageLoading

    fun setLoading(loading: Boolean) {
        pageLoading = loading
    }

    /**
     * One paged list: the first observe asks for page 1, each next() for the following page until
     * the last, one request at a time.
     */
    private inner class Pages<T>(val call: suspend (Int) -> NetworkResponse<ItemsResponse<PagedData<T>>, APIError>) {
        val data = MutableLiveData<List<T>>()
        /**
         * Last page loaded; 0 means none yet, which observe uses to start the first load.
         */
        private var page = 0
        /**
         * Starts at 1 so the first next() can ask for page 1; after that it is the server's
         * last_page.
         */
        private var lastPage = 1
        /**
         * Keeps next() from asking again while a request for this list is running.
         */
        private var busy = false

        fun observe(): LiveData<List<T>> {
            if (page == 0) next()
            return data
        }

        fun next() {
            // Example: with last_page 3 the requests go for pages 1, 2 and 3, and once page is 3
            // every call returns here.
            if (busy || page >= lastPage) return
            busy = true
            pageLoading = true
            viewModelScope.launch {
                // On failure page is unchanged, so the next call retries the same page.
                val response = call(page + 1)
                if (response is NetworkResponse.Success) {
                    page++
                    lastPage = response.body.items.last_page
                    // orEmpty covers the first page, when data has no value yet.
                    data.value = data.value.orEmpty() + response.body.items.data
                } else errorMessage.value = response.errorMessage
                // Cleared on success and failure alike; pageLoading goes false even if another
                // list is still loading.
                busy = false
                pageLoading = false
            }
        }
    }
}
