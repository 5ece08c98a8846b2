/*
 * Keeps paging state between calls: the current and last page, the tasks gathered so far and the
 * active filter. getAllTasks fetches the page after the current one and appends it, while
 * getFilteredTasks resets everything and starts over. job holds the latest launch, so isLoading
 * can tell whether a fetch is running and a new filter can cancel it.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.tasks.Task
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The tasks list, a page at a time, with the title and invoice number filter.
 */
class TasksSharedViewModel : ViewModel() {

    private val errorMessage = MutableLiveData<String>()
    private val allTaskList = MutableLiveData<List<Task>>()
    private var tasks = emptyList<Task>()
    /**
     * page 0 with lastPage 1 means nothing is loaded yet, so the first fetch asks for page 1.
     */
    private var page = 0
    private var lastPage = 1
    private var title = ""
    private var invoiceNumber = ""
    private var job: Job? = null

    /**
     * True only while the most recent launch is running.
     */
    fun isLoading() = job?.isActive == true

    fun observeErrorMessage(): LiveData<String> = errorMessage

    fun observerAllTaskList(): LiveData<List<Task>> = allTaskList

    /** Loads the next page and appends it; nothing past the last page. */
    fun getAllTasks() {
        // After page 3 of 3, page 3 is not below lastPage 3, so nothing is fetched.
        if (page >= lastPage) return
        job = viewModelScope.launch {
            when (val response = MainApplication.instance.networkingManager.getTasks(page + 1, title, invoiceNumber)) {
                is NetworkResponse.Success -> with(response.body.items) {
                    // page takes the server's current_page rather than page + 1.
                    page = current_page
                    // An empty page ends paging at that page, whatever last_page says.
                    lastPage = if (data.isEmpty()) page else last_page
                    tasks = tasks + data
                }
                else -> errorMessage.value = response.errorMessage
            }
            // Also posted after a failure, so observers get the unchanged list along with the
            // error.
            allTaskList.value = tasks
        }
    }

    fun getFilteredTasks(title: String, inv_number: String) {
        // Stops a fetch still running for the old filter before the state is reset.
        job?.cancel()
        this.title = title
        invoiceNumber = inv_number
        page = 0
        lastPage = 1
        tasks = emptyList()
        // With the state reset, this starts again at page 1 under the new filter.
        getAllTasks()
    }
}
