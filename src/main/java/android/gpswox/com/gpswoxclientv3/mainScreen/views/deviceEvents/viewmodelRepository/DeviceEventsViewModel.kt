/*
 * Loads events page by page from the server and appends them to one LiveData list. page and
 * lastPage are taken from each reply and bound further loads, and loading keeps only one request
 * in flight. Starting a new device resets both counters and clears the list before the first page
 * is requested.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceEvents.viewmodelRepository

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * A device's events, newest first, one page at a time; device id 0 lists the events of all
 * devices.
 */
class DeviceEventsViewModel : ViewModel() {

    private val events = MutableLiveData<List<Event>?>()
    private val errorMessage = MutableLiveData<String>()
    private var deviceId = 0
    private var page = 0
    /**
     * Starts at 1 so the first call passes the page < lastPage check.
     */
    private var lastPage = 1
    private var loading = false

    fun getDeviceEvents(deviceId: Int) {
        this.deviceId = deviceId
        page = 0
        lastPage = 1
        events.value = null
        getNextPage()
    }

    fun getNextPage() {
        // With page 3 of lastPage 3, for example, nothing is requested.
        if (loading || page >= lastPage) return
        loading = true
        viewModelScope.launch {
            val result = MainApplication.instance.networkingManager.getEvents(page + 1, deviceId.takeIf { it != 0 })
            if (result is NetworkResponse.Success) {
                val data = result.body.items
                page = data.current_page
                lastPage = data.last_page
                // A null list counts as empty, so the first page becomes the whole list.
                events.value = events.value.orEmpty() + data.data
            } else {
                errorMessage.value = if (result is NetworkResponse.UnknownError) "response_just_error" else result.errorMessage
            }
            // Cleared on success and on failure, and page is not advanced on failure, so the same
            // page can be requested again.
            loading = false
        }
    }

    fun isLoadingNewEvents() = loading

    fun observeDeviceEventsList(): LiveData<List<Event>?> = events

    fun observeErrorMessage(): LiveData<String> = errorMessage
}
