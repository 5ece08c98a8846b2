/*
 * Backs the SMS command screen with LiveData. getData starts two independent coroutines, one for
 * devices and one for templates, which may finish in either order. The screen passes its chosen
 * devices through setSelectedDevices before calling sendSmsCommand, which checks them and the text
 * and then posts to the server. Server errors and failed checks from every step all go out through
 * the one errorMessage LiveData.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.smsCommand

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.commands.smsCommands.Data
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Devices (cached, else from the server) and SMS templates for the SMS command screen; sends the
 * message to the picked devices.
 */
class SmsCommandsViewModel : ViewModel() {

    private val app get() = MainApplication.instance
    /**
     * One channel for both server errors and validation messages; setGlobalError lets the screen
     * post its own as well.
     */
    private val errorMessage = MutableLiveData<String>()
    private val successStatus = MutableLiveData<Boolean>()
    /**
     * Has no value until getData's device load sets it.
     */
    private val devicesList = MutableLiveData<List<Device>?>()
    private val allTemplates = MutableLiveData<List<Data>?>()
    /**
     * setSelectedDevices stores the caller's list itself, so later changes the caller makes to
     * that same list are seen by sendSmsCommand.
     */
    private var selectedDevices = ArrayList<Device>()

    fun observeErrorMessage(): LiveData<String> = errorMessage

    fun observeSuccessStatus(): LiveData<Boolean> = successStatus

    fun setGlobalError(message: String) {
        // Uses the value setter, so it must be called on the main thread.
        errorMessage.value = message
    }

    fun observeDevicesList(): LiveData<List<Device>?> = devicesList

    fun observeAllTemplates(): LiveData<List<Data>?> = allTemplates

    fun setSelectedDevices(devices: ArrayList<Device>) {
        selectedDevices = devices
    }

    fun getData() {
        viewModelScope.launch {
            // The database read runs on the IO dispatcher, and the result returns to the
            // main-thread coroutine so devicesList can be set directly.
            val cached = withContext(Dispatchers.IO) { AppDatabase.getDatabase(app).devicesDao().getAllIndividualDevices() }
            // Any cached devices win over the server; the server is asked only when the cache is
            // empty. Devices with a null name are dropped on both paths.
            if (cached.isNotEmpty()) devicesList.value = cached.filter { it.name != null }
            else when (val response = app.networkingManager.getDevices()) {
                is NetworkResponse.Success -> devicesList.value = response.body.flatMap { it.items }.filter { it.name != null }
                else -> errorMessage.value = response.errorMessage
            }
        }
        // Runs alongside the device load, not after it.
        viewModelScope.launch {
            when (val response = app.networkingManager.getSmsCommandTemplates()) {
                is NetworkResponse.Success ->
                    if (response.body.items.isEmpty()) setGlobalError(app.getString(R.string.no_sms_templates))
                    else allTemplates.value = response.body.items
                else -> errorMessage.value = response.errorMessage
            }
        }
    }

    fun sendSmsCommand(message: String) {
        // The checks run in order, no device first and then a blank message; each returns before
        // any call is made.
        if (selectedDevices.isEmpty()) return setGlobalError(app.getString(R.string.text_error_device_select))
        if (message.isBlank()) return setGlobalError(app.getString(R.string.error_not_all_fields_entered))
        viewModelScope.launch {
            // Ids are deduplicated, so a device picked twice is sent once: [4, 4, 9] becomes [4,
            // 9].
            when (val response = app.networkingManager.sendSmsCommand(selectedDevices.map { it.id }.distinct(), message)) {
                is NetworkResponse.Success -> successStatus.value = response.body.status == 1
                else -> errorMessage.value = response.errorMessage
            }
        }
    }
}
