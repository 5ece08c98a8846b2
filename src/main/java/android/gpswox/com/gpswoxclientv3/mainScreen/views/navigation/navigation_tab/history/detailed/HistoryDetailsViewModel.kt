/*
 * Shared state of the history screens. setInfoData must come first, because both loads read info.
 * getHistoryData puts the response and its items into LiveData for the map and the timeline.
 * fetchDeviceMessages pages through the messages using nextPage, lastPage and the loading flag,
 * and appends each page to historyMessages. Failures from either load go to globalErrorMessage.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select.HistorySelectActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.history.HistoryResponse
import android.gpswox.com.gpswoxclientv3.models.history.Item
import android.gpswox.com.gpswoxclientv3.models.history.historyMessages.Data
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Shared by HistoryDetailsActivity and its fragments: the chosen device and period, its history
 * and its messages, loaded page by page.
 */
class HistoryDetailsViewModel : ViewModel() {
    private val api get() = MainApplication.instance.networkingManager
    /**
     * Defaults until setInfoData; a load before that sends this object's default values.
     */
    private var info = HistorySelectActivity.DeviceHistoryData()

    private val globalErrorMessage = MutableLiveData<String>()
    private val historyResponse = MutableLiveData<HistoryResponse?>()
    private val itemsForTimeline = MutableLiveData<List<Item>>()
    private val selectedRouteItem = MutableLiveData<Item?>()
    private val historyMessages = MutableLiveData<List<Data>>()

    /**
     * Keeps a second page request from starting while one is in flight.
     */
    private var loading = false
    /**
     * Both start at 1, so the first call always fetches page 1.
     */
    private var nextPage = 1
    private var lastPage = 1

    /** Set while a message is shown in LogDialogFragment, which clears it on dismiss. */
    var logClicked = false
    /**
     * Read by LogDialogFragment when it builds its message.
     */
    var selectedLog: Data? = null

    fun setInfoData(data: HistorySelectActivity.DeviceHistoryData) {
        info = data
    }

    fun getHistoryData() {
        viewModelScope.launch {
            val result = with(info) { api.getHistory(device_id, from_date, from_time, to_date, to_time) }
            if (result is NetworkResponse.Success) {
                historyResponse.value = result.body
                itemsForTimeline.value = result.body.items
            } else {
                // An answer without a body closes the screen.
                globalErrorMessage.value =
                    if (result is NetworkResponse.UnknownError && result.error == null) "NULL" else result.errorMessage
            }
        }
    }

    /**
     * Loads the next page and appends it. Past the last page, or on failure, the list is posted
     * again so the log's progress bar goes away.
     */
    fun fetchDeviceMessages() {
        if (loading) return
        // After page 3 of 3, nextPage is 4, which is above lastPage 3, so nothing is fetched.
        if (nextPage > lastPage) {
            // Setting the same list still notifies observers, which is what clears the progress
            // bar.
            historyMessages.value = historyMessages.value ?: emptyList()
            return
        }
        loading = true
        viewModelScope.launch {
            val result = with(info) { api.getHistoryMessages(device_id, from_date, from_time, to_date, to_time, nextPage) }
            if (result is NetworkResponse.Success) {
                val page = result.body.items
                // Taken from the server's page; current_page 2 with last_page 5 makes nextPage 3.
                lastPage = page.last_page
                nextPage = page.current_page + 1
                // Appends to what is already loaded; it never replaces it.
                historyMessages.value = historyMessages.value.orEmpty() + page.data
            } else {
                globalErrorMessage.value = result.errorMessage
                historyMessages.value = historyMessages.value ?: emptyList()
            }
            // Cleared after both outcomes, so a failed page can be requested again.
            loading = false
        }
    }

    fun isLoading() = loading

    fun selectedRouteItem(item: Item?) {
        selectedRouteItem.value = item
    }

    fun observeGlobalErrorMessage(): LiveData<String> = globalErrorMessage
    fun observeHistoryResponse(): LiveData<HistoryResponse?> = historyResponse
    fun observeItemsForTimeline(): LiveData<List<Item>> = itemsForTimeline
    fun observeSelectedRouteItem(): LiveData<Item?> = selectedRouteItem
    fun observeHistoryMessagesData(): LiveData<List<Data>> = historyMessages
}
