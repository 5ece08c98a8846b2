/*
 * Holds the state of a form that creates a new alert or edits an existing one, and sends it
 * through AlertsRepository. start picks the mode from the alert id and loads the choices. It
 * passes them to prepareFields, or for an edit to fillForm, which also preselects the alert's own
 * devices, type, zone and geofences. The view reports its picks by list position through
 * saveSelectedDevices, saveSelectedGeofences, saveType and zonePressed, which turn them into
 * server ids and type keys kept here. saveAlert checks those fields, builds an AlertPost and sends
 * it as an add or an edit, setting exit on success. Loading and errors reach the view through
 * LiveData.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.AlertPost
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.DeviceItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.GeofenceItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.AddAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.Device
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.Geofence
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.Notification
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.EditAlertDataNetworkResponse
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.Type
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.notification.Email
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.notification.NotificationItem
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.notification.Push
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.notification.Sms
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.notification.Sound
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.notification.WebHook
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Built by Hilt. In the shown code the application Context is used only to resolve hint strings in
 * displayTypeEditText.
 */
class AlertDetailViewModel @Inject
constructor(
    private val savedStateHandle: SavedStateHandle,
    internal val alertsRepository: AlertsRepository,
    @param:ApplicationContext private val context: Context
) : ViewModel() {

    private val TAG = "AlertDetailViewModel"

    // True while creating and false while editing. start sets it from the id, and both start and
    // saveAlert use it to choose between the add and the edit repository calls.
    private var newAlert: Boolean? = true

    // 0 for a new alert; otherwise the id passed to editAlertData and editAlert.
    private var alertId: Int = 0

    // Becomes true only after a successful save, which tells the view to close the form.
    private val _exit = MutableLiveData<Boolean?>()
    val exit: LiveData<Boolean?>
        get() = _exit

    // True from the start of a load or save until a Success or Error arrives. start reads it to
    // ignore repeated calls.
    internal val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean>
        get() = _dataLoading

    // Text of a repository Error, from either loading or saving.
    internal val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?>
        get() = _errorMessage

    // Holds a string resource id, not text. It is set when saveAlert rejects the form.
    private val _errorMessageAsString = MutableLiveData<Int>()
    val errorMessageAsString: LiveData<Int>
        get() = _errorMessageAsString

    // Title of the type chosen through saveType, for display.
    private val _selectedType = MutableLiveData<String>()
    val selectedType: LiveData<String>
        get() = _selectedType

    // Filled by prepareFields; each item pairs its position with a device id and title.
    private val deviceList: MutableList<DeviceItem> = mutableListOf()
    // Mapped once, on first read. It must not be read before prepareFields has run, or it stays
    // empty.
    val deviceTitleList: List<String> by lazy {
        deviceList.map { it.title }
    }
    // Server ids of the chosen devices, rebuilt by saveSelectedDevices and sent as devices.
    var selectedDeviceIdList: MutableList<Int> = mutableListOf()
    // Positions of the chosen devices in deviceList, as the view reported them.
    var selectedDeviceNumberList: ArrayList<Int> = ArrayList()

    // Count of chosen devices as text, starting at "0".
    private val _numberOfSelectedDevices = MutableLiveData<String>()
    val numberOfSelectedDevices: LiveData<String>
        get() = _numberOfSelectedDevices

    // Types from the server, in the order whose indexes saveType receives.
    private var typeList: MutableList<Type> = mutableListOf()
    // Like deviceTitleList, computed once on first read, so read it only after loading.
    val typeTitleList: List<String> by lazy {
        typeList.map { it.type }
    }

    // Whether the value field for the chosen type is shown. It is true only for the four types
    // handled in handleSelectedValue.
    val displayTypeEditTextLayout = MutableLiveData<Boolean>()

    // Hint for the value field, resolved from a string resource, or empty while the field is
    // hidden.
    val typeEditTextHint = MutableLiveData<String?>()

    // Raw type key, required by saveAlert and sent as the alert's type.
    private val selectedTypeTitle = MutableLiveData<String?>()

    // Empty until the first geofence save, then the count as text.
    private val _numberOfSelectedGeofences = MutableLiveData<String?>()
    val numberOfSelectedGeofences: LiveData<String?>
        get() = _numberOfSelectedGeofences

    // Shows the geofence list; set from the checked state passed to zonePressed.
    val displayGoefenceList = MutableLiveData<Boolean>()


    // Filled by prepareFields with a position, id and title for each geofence.
    var geofenceList: MutableList<GeofenceItem> = mutableListOf()

    // Computed once on first read, like the other title lists.
    val geofenceTitleList: List<String> by lazy {
        geofenceList.map { it.title }
    }

    // Server ids of the chosen geofences, copied into zones when saving.
    var selectedGeofenceIdList: MutableList<Int> = mutableListOf()
    // Positions of the chosen geofences in geofenceList, as the view reported them.
    var selectedGeofenceNumberList: ArrayList<Int> = ArrayList()


    // Replaced by prepareFields. saveAlert needs it non-empty and reads the sound, push, email,
    // sms and webhook entries by name.
    var notificationList: List<Notification> = ArrayList()

    // One field per alert type. saveAlert writes the entered value into the field matching the
    // chosen type key and sends all of these fields.
    private var overspeed: String? = null
    private var stopDuration: String?=null
    private var offlineDuration: String?=null
    private var idleDuration: String?=null
    private var geofenceIn: String? = null
    private var geofenceOut: String?=null
    private var geofenceInOut: String?=null
    private var customEvents: String?=null
    private var sos: String?=null
    private var fuel: String?=null
    private var ignitionDuration: String?=null
    private var distance: String?=null
    private var poiIdleDuration: String?=null
    private var poiStopDuration: String?=null
    private var driveChange: String?=null
    // This value is sent as zone in the request, the chosen geofences as zones. zonePressed sets it
    // together with geofence list visibility.
    var zoneValue: Int = 0
    // The zone of the alert being edited, for the view to check its box.
    val editedZone = MutableLiveData<Int>()

    // Alert name bound to the form. saveAlert rejects only null, so an empty name passes.
    val name = MutableLiveData<String?>()
    val scheduled = MutableLiveData<Boolean>()
    val command = MutableLiveData<Boolean>()
    // Value entered for the chosen type. saveAlert requires it to be non-null and stores it in the
    // matching type field.
    val selectedTypeValue = MutableLiveData<String?>()

    // Starting values, so before any load the view shows zero devices, no geofence count, a hidden
    // value field and no exit.
    init {
        _numberOfSelectedDevices.value = "0"
        _numberOfSelectedGeofences.value = ""
        displayTypeEditTextLayout.value = false
        typeEditTextHint.value = ""
        _exit.value = false
    }


    // A call while a load is already in flight is ignored. A Loading result leaves the flag true,
    // so later calls also return early. An alertId other than 0 edits that alert.
    fun start(alertId: Int = 0) {
        // Prevent multiple calls.
        if (_dataLoading.value == true) {
            // Returns without touching alertId, so the running load keeps its mode.
            return
        }
        this.alertId = alertId
        // Any id other than 0, including a negative one, counts as an edit.
        newAlert = alertId == 0

        // Load added data
        _dataLoading.value = true
        // The inner job makes the repository call; the outer coroutine only waits for it to
        // finish.
        viewModelScope.launch {
            val job: Job = launch {
                // Add mode loads the empty choices; edit mode loads them together with the alert's
                // saved values.
                val result = if (newAlert == true) alertsRepository.addAlertData() else alertsRepository.editAlertData(alertId)
                if (result is ResultWrapper.Success) {
                    // A Success whose data is neither response type fills nothing but still ends
                    // loading.
                    when (val data = result.data) {
                        is AddAlertDataNetworkResponse -> prepareFields(data)
                        is EditAlertDataNetworkResponse -> fillForm(data)
                    }
                    // Cleared only after filling, so the view sees complete lists when loading
                    // stops.
                    _dataLoading.value = false

                } else if (result is ResultWrapper.Error) {
                    _errorMessage.value = result.errorMessage
                    _dataLoading.value = false

                }
                else if (result is ResultWrapper.Loading) {
                    _dataLoading.value = true

                }
            }
            job.join()
        }
    }

    // Appends numbered items so that later selections can map positions back to ids. For example,
    // geofences with ids 5 and 9 become positions 0 and 1.
    internal fun prepareFields(data: AddAlertDataNetworkResponse) {
        // Initialize device list
        var deviceNumber = 0
        for (device in data.devices) {
            // The number is the device's position in the response, which is the index the view
            // reports back.
            deviceList.add(DeviceItem(deviceNumber, device.id, device.title))
            deviceNumber++
        }

        // Initialize type list
        typeList.addAll(data.types)

        // Initialize geofence list
        var geofenceNumber = 0
        for (geofence in data.geofences){
           geofenceList.add(GeofenceItem(geofenceNumber,geofence.id,geofence.title))
            geofenceNumber++
        }
        // Copied into a new list rather than kept as the response's own list.
        notificationList = data.notifications.toMutableList()

    }


    // The same lists as for a new alert, then the alert's own values, chosen the way the view
    // chooses them. The alert carries no value for its type, so that field starts empty.
    internal fun fillForm(data: EditAlertDataNetworkResponse) {
        // Edit data is converted into the add-data shape so the lists are built the same way. A
        // notification counts as active when its value prints as "1" or "true", so 1 gives true
        // and 0 gives false.
        prepareFields(AddAlertDataNetworkResponse(emptyList(), data.devices.map { Device(it.id, it.title, it.value) },
            data.geofences.map { Geofence(it.id, it.title, it.value) },
            data.notifications.map { Notification(it.active.toString() in setOf("1", "true"), it.description, it.input, it.name, it.title) },
            emptyList(), data.status, data.types))
        val alert = data.item
        name.value = alert.name
        // The command flag is on only when the alert's active field equals 1.
        command.value = alert.active == 1
        // Devices are matched by server id and passed on as positions, which saveSelectedDevices
        // maps back to ids.
        saveSelectedDevices(deviceList.filter { it.deviceId in alert.devices }.map { it.number }.toIntArray())
        // A type missing from typeList gives -1 and is skipped, leaving the type unselected.
        typeList.indexOfFirst { it.type == alert.type }.takeIf { it >= 0 }?.let { saveType(it) }
        // A missing or non-numeric zone becomes 0, and a Number such as 2.0 becomes 2.
        val zone = (alert.zone as? Number)?.toInt() ?: 0
        // Any non-zero zone counts as checked and shows the geofence list.
        zonePressed(zone, zone != 0)
        editedZone.value = zone
        // Geofences are restored the same way as devices: ids to positions, then back to ids.
        saveSelectedGeofences(geofenceList.filter { it.id in alert.geofences }.map { it.number }.toIntArray())
    }

    // numberList holds the positions assigned in prepareFields, not server ids. For example, with
    // devices [17, 42] numbered 0 and 1, numberList [1] gives selectedDeviceIdList [42] and a count of
    // "1".
    fun saveSelectedDevices(numberList: IntArray) {
        // Both lists are cleared first, so each call replaces the previous selection.
        selectedDeviceNumberList.clear()
        for (element in numberList) {
            selectedDeviceNumberList.add(element)
        }

        selectedDeviceIdList.clear()
        for (deviceItem in deviceList) {
            // The nested loops keep deviceList's order in the id list, not numberList's order. For
            // example, [1, 0] on devices [17, 42] gives [17, 42].
            for (number in numberList) {
                if (deviceItem.number == number) {
                    selectedDeviceIdList.add(deviceItem.deviceId)
                }
            }
        }

        // The count is the size of numberList. Duplicate or unmatched positions still count here, even
        // if they add twice or nothing to selectedDeviceIdList.
        _numberOfSelectedDevices.value = numberList.size.toString()
    }


    // Same mapping as saveSelectedDevices, for geofences: positions in, ids out, and the count as
    // text.
    fun saveSelectedGeofences(numberList: IntArray) {
        selectedGeofenceNumberList.clear()
        for (element in numberList) {
            selectedGeofenceNumberList.add(element)
        }
        selectedGeofenceIdList.clear()
        for (geofenceItem in geofenceList) {
            for (number in numberList) {
                if (geofenceItem.number == number) {
                    selectedGeofenceIdList.add(geofenceItem.id)
                }
            }
        }

        _numberOfSelectedGeofences.value = numberList.size.toString()
    }

    // Checks run in order and stop at the first failure, posting a string resource id. The order
    // is name, type key, type value, devices, then notifications.
    fun saveAlert(){
        val name = name.value
        val selectedTitle = selectedTypeTitle.value
        val selectedValue = selectedTypeValue.value
        val selectedDevices = selectedDeviceIdList

        if(name == null) {
            _errorMessageAsString.value = R.string.text_error_alert_name
            return
        }else if(selectedTitle == null) {
            _errorMessageAsString.value = R.string.error_text_alert_type
            return
        }else if(selectedValue == null) {
            _errorMessageAsString.value = R.string.error_text_alert_type
            return
        }else if(selectedDevices == null || selectedDevices.size == 0 || selectedDevices.size < 0) {
            _errorMessageAsString.value = R.string.text_error_device_select
            return
        }else if(notificationList == null || notificationList.size == 0 || notificationList.size < 0) {
            _errorMessageAsString.value = R.string.something_wrong
            return
        }
        else{
            // An unknown key sets no field, but the key is still sent as the type.
            when (selectedTypeTitle.value) {
                "idle_duration" -> {idleDuration=selectedValue}
                "geofence_in" ->  {geofenceIn = selectedTypeValue.value}
                "stop_duration" ->  {stopDuration = selectedTypeValue.value}
                "offline_duration" ->  {offlineDuration = selectedTypeValue.value}
                "overspeed" -> {overspeed = selectedTypeValue.value}
                "sos" -> {sos = selectedTypeValue.value}
                "distance" -> {distance = selectedTypeValue.value}
                "poi_idle_duration" -> {poiIdleDuration = selectedTypeValue.value}
                "poi_stop_duration" -> {poiStopDuration = selectedTypeValue.value}
                "ignition_duration" -> {ignitionDuration = selectedTypeValue.value}
                "fuel_change" -> {fuel = selectedTypeValue.value}
                "geofence_out" -> {geofenceOut = selectedTypeValue.value}
                "custom_events" -> {customEvents = selectedTypeValue.value}
                "geofence_inout" -> {geofenceInOut = selectedTypeValue.value}
                "driver_change" -> { driveChange = selectedTypeValue.value}

                else -> {}
            }
            // Each named entry must be present in notificationList, or the !! throws. Only email,
            // sms and webhook carry their input.
            val sound = Sound(active = notificationList.firstOrNull { it.name == "sound" }!!.active)
            val push = Push(active = notificationList.firstOrNull { it.name == "push" }!!.active)
            val email =
                Email(active = notificationList.firstOrNull { it.name == "email" }!!.active, input = notificationList.firstOrNull { it.name == "email" }?.input)
            val sms =
                Sms(active = notificationList.firstOrNull { it.name == "sms" }!!.active, input = notificationList.firstOrNull { it.name == "sms" }?.input)
            val webHook =
                WebHook(active = notificationList.firstOrNull { it.name == "webhook" }!!.active, input = notificationList.firstOrNull { it.name == "webhook" }?.input)
            // xml is always sent as null.
            val notification = NotificationItem(sound = sound,push = push,email = email,sms = sms,webhook = webHook,xml = null)
            // The request runs in viewModelScope, so it is cancelled when the ViewModel is
            // cleared.
            viewModelScope.launch {
                _dataLoading.value = true
                val  alertPost = AlertPost(
                    notifications = notification,
                    type = selectedTitle,
                    overspeed = overspeed,
                    stop_duration = stopDuration,
                    offline_duration = offlineDuration,
                    geofence_in = geofenceIn,
                    geofence_out = geofenceOut,
                    geofence_inout = geofenceInOut,
                    custom = customEvents,
                    sos = sos,
                    fuel_change = fuel,
                    idle_duration = idleDuration,
                    ignition_duration = ignitionDuration,
                    distance = distance,
                    poi_stop_duration = poiStopDuration,
                    poi_idle_duration = poiIdleDuration,
                    driver = driveChange,
                    devices = selectedDevices,
                    zone = zoneValue,
                    name = name,
                    zones = selectedGeofenceIdList.toMutableList()
                )

                // The mode was set by start, and an edit reuses the id that start loaded.
                val result = if (newAlert == true) alertsRepository.addAlert(alertPost) else alertsRepository.editAlert(alertId, alertPost)
                if (result is ResultWrapper.Success) {
                    // exit is set only on success; an error leaves the form open and shows the
                    // message.
                    _exit.value = true
                    _dataLoading.value = false

                } else if (result is ResultWrapper.Error) {
                    _errorMessage.value = result.errorMessage
                    _dataLoading.value = false

                }
                else if (result is ResultWrapper.Loading) {
                    _dataLoading.value = true

                }
            }

        }
    }

    // The raw type key is kept for saveAlert. Only these four types show the value field; other
    // types hide it and drop a value entered for an earlier type.
    fun handleSelectedValue(selectedType: String) {
        // Set before the when, so every type is recorded, including those without a value field.
        selectedTypeTitle.value = selectedType

        when (selectedType) {
            "idle_duration" -> displayTypeEditText(R.string.hint_idle_duration)
            "stop_duration" -> displayTypeEditText(R.string.hint_stop_duration)
            "overspeed" -> displayTypeEditText(R.string.hint_overspeed_hint)
            "offline_duration" -> displayTypeEditText(R.string.hint_offline_duration)
            else -> {
                displayTypeEditTextLayout.value = false
                typeEditTextHint.value = ""
                selectedTypeValue.value = null
            }
        }
    }

    // Shows the value field with its hint. selectedTypeValue is not reset here, so a value entered
    // under one of the four types stays when switching to another of them.
    private fun displayTypeEditText(hint: Int) {
        displayTypeEditTextLayout.value = true
        typeEditTextHint.value = context.getString(hint)
    }

    // zone is stored for the request, and checked only controls the list's visibility. Unchecking
    // keeps the chosen geofences in selectedGeofenceIdList, which saveAlert still sends as zones.
    fun zonePressed(zone:Int,checked:Boolean){
        zoneValue = zone
        displayGoefenceList.value = checked
    }

    // index must lie within typeList, or typeTitleList throws. The title list is mapped from
    // typeList, so the shown title and the key come from the same type.
    fun saveType(index: Int) {
        _selectedType.value = typeTitleList[index]
        handleSelectedValue(typeList[index].type)
    }
}
