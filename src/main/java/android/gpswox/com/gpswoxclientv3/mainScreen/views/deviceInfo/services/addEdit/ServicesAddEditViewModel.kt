/*
 * Holds the service form of one device: loads the form's creation data, keeps the service being
 * edited, and sends the save. deviceId must be set before getServiceCreationData or saveAndSend,
 * because both send it as-is. setEditingService resets the per-form state, so a form should call
 * it before it starts observing. Every failed call ends up in globalError; a successful save sets
 * saved to true.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services.addEdit

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.services.Data
import android.gpswox.com.gpswoxclientv3.models.services.SaveServiceObject
import android.gpswox.com.gpswoxclientv3.models.services.ServiceCreationData
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The service form of one device: its creation data, the service being edited (id 0 = new) and
 * the save call.
 */
class ServicesAddEditViewModel : ViewModel() {
    /**
     * Reads the application's networking manager on each access.
     */
    private val api get() = MainApplication.instance.networkingManager
    var deviceId = 0
    /**
     * Set only by setEditingService; 0 stands for a new service.
     */
    private var serviceId = 0
    private val existingData = MutableLiveData<Data?>()
    private var validator = MutableLiveData<Boolean>()
    private val creationData = MutableLiveData<ServiceCreationData>()
    private val globalError = MutableLiveData<String>()
    private val saved = MutableLiveData<Boolean>()

    /** Before the form opens: the service to edit, or null for a new one. */
    fun setEditingService(data: Data?) {
        serviceId = data?.id ?: 0
        existingData.value = data
        // A fresh LiveData means a form that observes afterwards does not get the true left over
        // from an earlier validate. Observers of the old instance no longer receive anything, so
        // observeValidator must be called after this.
        validator = MutableLiveData()
        // A form that opens later starts with false and is not told again about an earlier save.
        saved.value = false
    }

    /**
     * Replaces the shown data only; serviceId keeps the value from setEditingService, so the save
     * still goes to that service.
     */
    fun setDataBeforeNavigating(data: Data) {
        existingData.value = data
    }

    fun observeExistingData(): LiveData<Data?> = existingData

    /** Any emission makes the form validate itself and, if valid, call saveAndSend. */
    fun observeValidator(): LiveData<Boolean> = validator

    fun validate() {
        validator.value = true
    }

    fun observeServiceCreationData(): LiveData<ServiceCreationData> = creationData

    fun getServiceCreationData() = viewModelScope.launch {
        val response = api.serviceCreationData(deviceId)
        // A null error message is stored as an empty string.
        if (response is NetworkResponse.Success) creationData.value = response.body
        else globalError.value = response.errorMessage ?: ""
    }

    fun setGlobalError(message: String) {
        globalError.value = message
    }

    fun observeGlobalError(): LiveData<String> = globalError

    fun observeSaved(): LiveData<Boolean> = saved

    fun saveAndSend(obj: SaveServiceObject) = viewModelScope.launch {
        val response = with(obj) {
            // A serviceId of 0 is sent as null, which makes the call create a service; editing
            // service 12 sends 12.
            api.saveService(
                deviceId, serviceId.takeIf { it != 0 }, name, email, expirationBy, interval, lastService,
                triggerEventLeft, renewAfterExpiration, description
            )
        }
        if (response is NetworkResponse.Success) saved.value = true
        else globalError.value = response.errorMessage ?: ""
    }
}
