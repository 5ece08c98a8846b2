/*
 * Holds state the main screen's fragments share. Simple setters write MutableLiveData that other
 * fragments observe, while the device, geofence, POI and error LiveData belong to
 * MainScreenRepository and are only passed through. The map type and layer switches are read from
 * and written through the repository's localData. startDevicesUpdater runs a polling loop in
 * viewModelScope, which also ends when the ViewModel is cleared, and each round's result is
 * checked against the selected device.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels

import android.gpswox.com.gpswoxclientv3.mainScreen.repositorys.MainScreenRepository
import android.gpswox.com.gpswoxclientv3.models.SelectableTypeImage
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import android.gpswox.com.gpswoxclientv3.models.notifications.Event
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.MapIcon
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * What the main screen's fragments share: the selected device and event, the drawers and bottom
 * navigation, the map's type and layers, and the devices kept fresh while the screen is shown.
 */
class MainFragmentsSharedViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * localData comes from this repository, so both work on the same store.
     */
    private val repository = MainScreenRepository(application)
    private val localData = repository.localData
    /**
     * The running poll, or null before the first start.
     */
    private var updater: Job? = null

    private val bottomNavigationStatus = MutableLiveData<Boolean>()
    private val selectedDevice = MutableLiveData<Device?>()
    private val selectedDeviceNewInfo = MutableLiveData<Device>()
    private val drawersStatus = MutableLiveData<Boolean>()
    private val navigationFabsClicks = MutableLiveData<Int?>()
    private val _selectedEvent = MutableLiveData<Event?>()
    private val _shouldNavigateToDevices = MutableLiveData(false)
    /**
     * The initial map type is read from localData at construction.
     */
    private val _mapType = MutableLiveData(localData.getSelectedMapType())
    private val _deviceActive = MutableLiveData<Device?>()

    val selectedEvent: LiveData<Event?> = _selectedEvent
    val shouldNavigateToDevices: LiveData<Boolean> = _shouldNavigateToDevices
    val mapType: LiveData<Int> = _mapType
    val deviceActive: LiveData<Device?> = _deviceActive
    val devicesCallResult = repository.devicesCallResult
    val mapTypesList: LiveData<List<SelectableTypeImage>> = localData.getMapTypes()
    /**
     * The lifecycle map copies each emitted list into a mutable one and only runs while the result
     * is observed.
     */
    val mapUtilitiesList: LiveData<MutableList<SelectableTypeImage>> = localData.getMapUtilities().map { it.toMutableList() }

    /**
     * Polls the server for changed devices now and then every 10 seconds until cancelled.
     */
    fun startDevicesUpdater() {
        // Cancelling first keeps a second call from running two loops.
        updater?.cancel()
        updater = viewModelScope.launch {
            while (true) {
                // Read each round, so a new selection applies from the next poll.
                val selected = selectedDevice.value
                // If the selected device is among the changed ones, it is posted on
                // selectedDeviceNewInfo. With selected id 12 and returned ids [3, 12], device 12
                // is posted. With nothing selected, the null id matches no device.
                repository.updateDevices().firstOrNull { it.id == selected?.id }?.let { selectedDeviceNewInfo.value = it }
                // The wait starts after the update returns, so a round takes ten seconds plus the
                // call time. delay is cancellable, so cancelDevicesUpdater stops the loop here.
                delay(10_000)
            }
        }
    }

    fun cancelDevicesUpdater() {
        // The reference stays set; a later start cancels it again and launches a new loop.
        updater?.cancel()
    }

    fun showBottomNavigation(show: Boolean) {
        bottomNavigationStatus.value = show
    }

    fun observeBottomNavigationStatus(): LiveData<Boolean> = bottomNavigationStatus

    fun setSelectedDevice(device: Device?) {
        selectedDevice.value = device
    }

    fun observeSelectedDevice(): LiveData<Device?> = selectedDevice

    fun observeSelectedDeviceNewInfo(): LiveData<Device> = selectedDeviceNewInfo

    fun setNotificationClick(event: Event?) {
        _selectedEvent.value = event
    }

    fun setShouldNavigateToDevices(value: Boolean) {
        _shouldNavigateToDevices.value = value
    }

    fun closeDrawers() {
        // Always sets true; observers are notified on every set, even when the value is unchanged.
        drawersStatus.value = true
    }

    fun observeDrawersStatus(): LiveData<Boolean> = drawersStatus

    fun setOnNavigationButtonClick(viewId: Int) {
        navigationFabsClicks.value = viewId
    }

    fun observeNavigationFabsClicks(): LiveData<Int?> = navigationFabsClicks

    fun fetchDevices() {
        // The launch is not awaited; results arrive through the repository's LiveData.
        viewModelScope.launch { repository.fetchDevices() }
    }

    fun fetchGeofences() {
        viewModelScope.launch { repository.fetchGeofences() }
    }

    fun fetchUserPois() {
        viewModelScope.launch { repository.fetchUserPois() }
    }

    fun observeDevicesListForMarkers(): LiveData<List<Device>> = repository.devicesListForMarkers

    fun setDevicesMarkersList(list: MutableList<Device>) = repository.setDevicesMarkersList(list)

    /**
     * Sends a device's new on-map state (already set on it) and, once the server took it, shows or
     * hides it on the map.
     */
    fun setDeviceActive(device: Device) {
        // _deviceActive changes only when the repository reports true.
        viewModelScope.launch { if (repository.setDeviceActive(device)) _deviceActive.value = device }
    }

    fun geofences(): LiveData<List<Geofence>> = repository.geofences

    fun observePoisList(): LiveData<List<MapIcon>?> = repository.poisList

    fun errorMessage(): LiveData<String> = repository.errorMessage

    fun setMapType(type: Int) {
        localData.setSelectedMapType(type)
        // Marks only the matching type: with types 1, 2 and 3, choosing 2 stores 2 as selected and
        // 1 and 3 as not. The choice is saved before _mapType notifies observers.
        localData.setMapTypes(mapTypesList.value.orEmpty().map { it.copy(isSelected = it.type == type) })
        _mapType.value = type
    }

    fun updateUtilitiesSelections(item: SelectableTypeImage) = localData.updateUtilitiesSelections(item)

    fun geofencesStatus(): LiveData<Boolean> = localData.geofencesStatus()

    fun tailsStatus(): LiveData<Boolean> = localData.tailsStatus()

    /**
     * Returns the same source as tailsStatus.
     */
    fun observeTailStatus(): LiveData<Boolean> = localData.tailsStatus()

    fun observePoisStatus(): LiveData<Boolean> = localData.poisStatus()
}
