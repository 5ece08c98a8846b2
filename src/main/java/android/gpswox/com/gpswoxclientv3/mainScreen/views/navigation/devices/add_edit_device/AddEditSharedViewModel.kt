/*
 * Shared state of the add/edit device screens. On creation it loads the form data for id 0, which
 * is a new device; setEditingDevice switches to an existing device and loads its data.
 * loadEditData fills editData, which the *View and *Edit LiveData map into per-field flags. For an
 * existing device it also copies the IMEI and expiration date and then emits editingDevice.
 * getDeviceInfo builds the request map that createDevice or updateDevice send, and the outcome
 * goes to callStatus or errorMessage.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.repositorys.Local.LocalMapActivityData
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.edit_device.ArrowsColorsModel
import android.gpswox.com.gpswoxclientv3.models.edit_device.EditDeviceResponse
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The add/edit object form. Device id 0 is a new device; icon id 0 means the arrow.
 */
class AddEditSharedViewModel : ViewModel() {
    private val api get() = MainApplication.instance.networkingManager
    /**
     * Written by setEditingDevice off the main thread and read in loadEditData's coroutine on
     * viewModelScope, so writes must be visible across threads.
     */
    @Volatile
    private var deviceId = 0
    private var deviceIconType = "icon"
    /**
     * Set by both icon setters; on an edit, only a true value makes getDeviceInfo resend the icon
     * fields.
     */
    private var iconChanged = false
    private val saveButtonStatus = MutableLiveData<Boolean>()
    private val callStatus = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String?>()
    private val editData = MutableLiveData(EditDeviceResponse())
    private val editingDevice = MutableLiveData<Int>()

    /**
     * postValue rather than value because setEditingDevice, which sets this, runs off the main
     * thread; a blank name such as "  " disables save.
     */
    var deviceName: String? = null
        set(value) {
            field = value
            saveButtonStatus.postValue(!value.isNullOrBlank())
        }
    var deviceImei = ""
    var deviceExpirationDate = ""
    var deviceIconId = 0
        private set
    /**
     * Choosing arrow colours clears deviceIconId to 0, and that is what makes getDeviceInfo send
     * the arrow fields instead of an icon.
     */
    var deviceArrowIconData = ArrowsColorsModel()
        set(value) {
            field = value
            deviceIconId = 0
            iconChanged = true
        }
    val deviceArrowInfo get() = deviceArrowIconData

    /**
     * Each mapping recomputes whenever editData gets a new response.
     */
    val deviceNameView = editData.map { it.name_view }
    val deviceNameEdit = editData.map { it.name_edit }
    val deviceImeiView = editData.map { it.imei_view }
    val deviceImeiEdit = editData.map { it.imei_edit }
    val deviceExpirationDateView = editData.map { it.expiration_date_view }
    val deviceExpirationDateEdit = editData.map { it.expiration_date_edit }

    init {
        // Loads the form data for a new device, so the fields are ready before any device is
        // chosen.
        loadEditData(0)
    }

    fun getDeviceId() = deviceId

    fun observeSaveButtonStatus(): LiveData<Boolean> = saveButtonStatus
    fun observeCallStatus(): LiveData<Boolean> = callStatus
    fun observeErrorMessage(): LiveData<String?> = errorMessage
    /** The id of the device to edit, once its name, IMEI and expiration date are filled in. */
    fun observeEditingDevice(): LiveData<Int> = editingDevice

    fun setDeviceIconId(type: String, iconId: Int) {
        deviceIconType = type
        deviceIconId = iconId
        iconChanged = true
    }

    /** Called off the main thread. */
    fun setEditingDevice(device: Device) {
        // deviceId is set before the load starts, so the id check in loadEditData accepts this
        // response and drops any earlier one.
        deviceId = device.id
        deviceName = device.name
        loadEditData(device.id)
    }

    /** The form fields to send (an empty expiration date clears it); on an edit the icon is sent only when it was changed. */
    fun getDeviceInfo(): Map<String, String> = mutableMapOf("name" to (deviceName ?: "")).apply {
        if (deviceImei.isNotBlank()) put("imei", deviceImei)
        put("expiration_date", deviceExpirationDate)
        if (deviceId == 0 || iconChanged) {
            if (deviceIconId != 0) {
                put("icon_type", deviceIconType)
                put("icon_id", deviceIconId.toString())
            } else with(deviceArrowIconData) {
                put("icon_type", "arrow")
                put("arrow_moving", moving)
                put("arrow_stopped", stopped)
                put("arrow_offline", offline)
                put("arrow_engine", engine)
            }
        }
    }

    fun createDevice(data: Map<String, String>) = send { api.addDevice(data) }

    fun updateDevice(deviceId: Int, data: Map<String, String>) = send { api.editDevice(deviceId, data) }

    /**
     * A Success counts only when the body's status is 1; any other status goes to errorMessage
     * like a failure.
     */
    private fun send(call: suspend () -> NetworkResponse<SuccessResponse, APIError>) = viewModelScope.launch {
        val response = call()
        if (response is NetworkResponse.Success && response.body.status == 1) callStatus.value = true
        else errorMessage.value = response.errorMessage ?: ""
    }

    private fun loadEditData(id: Int) = viewModelScope.launch {
        val response = api.editDeviceData(id)
        // Drops stale answers: if the init load for id 0 finishes after setEditingDevice(7), it is
        // ignored.
        if (id != deviceId) return@launch
        if (response is NetworkResponse.Success) {
            // Stamps the requested id into the response.
            val data = response.body.copy(device_id = id)
            editData.value = data
            // A new device (id 0) keeps the typed IMEI and expiration date and emits no
            // editingDevice.
            if (id != 0) {
                deviceImei = data.imei.orEmpty()
                deviceExpirationDate = data.expiration_date.orEmpty()
                editingDevice.value = id
            }
            // Stores the accepted response locally, including the one for id 0.
            LocalMapActivityData(MainApplication.instance).saveEditDeviceResponse(data)
        } else errorMessage.value = response.errorMessage ?: ""
    }
}
