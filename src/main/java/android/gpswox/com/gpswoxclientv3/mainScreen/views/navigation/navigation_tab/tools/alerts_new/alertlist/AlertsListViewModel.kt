/*
 * Presents a list of alerts that can be filtered, together with loading, error, label and empty
 * states for a screen. Each value pushed into _forceUpdate rebuilds a switchMap chain. That chain
 * may first ask AlertsRepository to refresh, then observes the repository and passes each
 * ResultWrapper through filterAlerts. The filter type is kept in SavedStateHandle, and
 * setFiltering stores it and its labels before re-triggering the chain without a refresh. Deleting
 * an alert or toggling its status calls the repository inside viewModelScope, then re-triggers the
 * chain the same way.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.AlertsRepository
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class AlertsListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val alertsRepository: AlertsRepository
) : ViewModel() {

    /**
     * Drives the list pipeline: true refreshes from the repository before observing it, while
     * false only re-subscribes and re-filters.
     */
    private val _forceUpdate = MutableLiveData<Boolean>(false)

    /**
     * Each new trigger value replaces the previous repository observation. The refresh coroutine
     * runs alongside that observation and clears the loading flag once updateAlerts returns.
     */
    private val _alertItems = _forceUpdate.switchMap { forceUpdate ->
        if (forceUpdate) {
            _dataLoading.value = true
            viewModelScope.launch {
                alertsRepository.updateAlerts()
                _dataLoading.value = false
            }
        }
        // distinctUntilChanged skips equal consecutive results, so a repeated emission does not
        // rebuild the filtered list.
        alertsRepository.observeAlerts().distinctUntilChanged()
            .switchMap { filterAlerts(it) }
    }
    val alertItems: LiveData<List<AlertCacheEntity>> = _alertItems

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    private val _currentFilteringLabel = MutableLiveData<Int>()
    val currentFilteringLabel: LiveData<Int> = _currentFilteringLabel

    private val _noAlertsLabel = MutableLiveData<Int>()
    val noAlertsLabel: LiveData<Int> = _noAlertsLabel

    /**
     * Is true whenever the filtered list is empty, for example ACTIVE_ALERTS when every alert is
     * inactive.
     */
    val empty = alertItems.map { it.isEmpty() }

    init {
        // Set initial state
        _dataLoading.value = true
        // Restores a filter saved in SavedStateHandle, or uses ALL_ALERTS when none is stored, and
        // sets its labels. The loadAlerts(true) call that follows then forces a refresh.
        setFiltering(getSavedFilterType())
        loadAlerts(true)
    }

    /**
     * @param forceUpdate Pass in true to refresh the data from the repository
     */
    fun loadAlerts(forceUpdate: Boolean) {
        // Every assignment emits, even a repeated value, so each call re-runs the switchMap chain.
        _forceUpdate.value = forceUpdate
    }

    fun setFiltering(requestType: AlertsFilterType) {
        // Depending on the filter type, set the filtering and empty-list labels.
        savedStateHandle.set("ALERTS_FILTER_SAVED_STATE_KEY", requestType)
        when (requestType) {
            AlertsFilterType.ALL_ALERTS ->
                setFilter(
                    R.string.text_all_alerts,
                    R.string.text_no_alerts
                )
            AlertsFilterType.ACTIVE_ALERTS ->
                setFilter(
                    R.string.text_active_alerts,
                    R.string.text_no_active_alerts
                )
            AlertsFilterType.DISABLED_ALERTS ->
                setFilter(
                    R.string.text_disabled_alerts,
                    R.string.text_no_disabled_alerts
                )
        }
        // Re-runs the chain without a server refresh, so the new type is applied to the alerts
        // already held by the repository.
        loadAlerts(false)
    }

    /**
     * Returns a new LiveData for each repository result, which switchMap observes in place of the
     * last one. Success publishes later from a coroutine, while Error and Loading publish an empty
     * list at once.
     */
    private fun filterAlerts(alertResult: ResultWrapper<List<AlertCacheEntity>>): LiveData<List<AlertCacheEntity>> {
        val result = MutableLiveData<List<AlertCacheEntity>>()

        when (alertResult) {
            is ResultWrapper.Success -> {
                _dataLoading.value = false

                viewModelScope.launch {
                    // Reads the filter type when the result arrives rather than when the chain was
                    // built, so filter changes apply.
                    result.value = filterItems(alertResult.data, getSavedFilterType())
                    _dataLoading.value = false
                }

            }
            is ResultWrapper.Error -> {
                result.value = emptyList()
                _errorMessage.value = alertResult.errorMessage
                _dataLoading.value = false
            }
            is ResultWrapper.Loading -> {
                result.value = emptyList()
                _dataLoading.value = true
            }
        }

        return result
    }

    /**
     * Keeps alerts by their active field: 1 for ACTIVE_ALERTS, 0 for DISABLED_ALERTS, and every
     * alert for ALL_ALERTS. For active values [1, 0, 2], each of the first two filters keeps one
     * item and ALL_ALERTS keeps three.
     */
    private fun filterItems(alertList: List<AlertCacheEntity>, filteringType: AlertsFilterType): List<AlertCacheEntity> {

        val itemsToShow = mutableListOf<AlertCacheEntity>()
        alertList.forEach {
            Log.i("AlertsListViewModel", "AlertName ${it.name} Alert Id:  ${it.id}")
            when (filteringType) {
                AlertsFilterType.ALL_ALERTS -> {
                    itemsToShow.add(it)


                }
                AlertsFilterType.DISABLED_ALERTS -> {
                    if (it.active == 0) itemsToShow.add(it)

                }
                AlertsFilterType.ACTIVE_ALERTS -> {
                    if (it.active == 1) itemsToShow.add(it)
                }

            }

        }
        return itemsToShow
    }


    /**
     * Has the same effect as loadAlerts(true).
     */
    fun refresh() {
        _forceUpdate.value = true
    }

    /**
     * Maps the saved filter to 0 for ALL_ALERTS, 1 for ACTIVE_ALERTS and 2 for DISABLED_ALERTS.
     */
    fun getFilterTypeByInt(): Int {
        return  when (getSavedFilterType()) {
            AlertsFilterType.ALL_ALERTS -> {
                0
            }
            AlertsFilterType.ACTIVE_ALERTS -> {
                1
            }
            AlertsFilterType.DISABLED_ALERTS -> {
                2
            }
        }
    }

    private fun getSavedFilterType() : AlertsFilterType {
        // Falls back to ALL_ALERTS when no filter has been stored.
        return savedStateHandle.get<AlertsFilterType>("ALERTS_FILTER_SAVED_STATE_KEY") ?: AlertsFilterType.ALL_ALERTS
    }


    private fun setFilter(
        filteringLabelString: Int, noAlertsLabelString: Int
    ) {
        _currentFilteringLabel.value = filteringLabelString
        _noAlertsLabel.value = noAlertsLabelString
    }

    fun changeAlertStatus(alertItem: AlertCacheEntity) {

        changeAlertInServer(alertItem)

    }

    /**
     * Handles only an Error result. The list is re-observed through loadAlerts(false) whether or
     * not the delete succeeded, and the loading flag clears afterwards.
     */
    fun deleteAlertItem(alertItem: AlertCacheEntity) {
        _dataLoading.value = true
        viewModelScope.launch {
            val deleteResult = alertsRepository.deleteAlertItem(alertItem)
            when (deleteResult) {
                is ResultWrapper.Error -> {
                    _errorMessage.value = deleteResult.errorMessage

                }
            }

            loadAlerts(false)
            _dataLoading.value = false
        }


    }

    /**
     * Follows the same flow as deleteAlertItem but calls changeAlertStatus on the repository.
     */
    private fun changeAlertInServer(alertItem: AlertCacheEntity) {
        _dataLoading.value = true
        viewModelScope.launch {
            val updateResult = alertsRepository.changeAlertStatus(alertItem)
            when (updateResult) {
                is ResultWrapper.Error -> {
                    _errorMessage.value = updateResult.errorMessage

                }
            }
            loadAlerts(false)
            _dataLoading.value = false
        }


    }
}
