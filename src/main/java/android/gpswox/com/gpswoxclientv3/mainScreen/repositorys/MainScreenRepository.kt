package android.gpswox.com.gpswoxclientv3.mainScreen.repositorys

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.repositorys.Local.LocalMapActivityData
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.MapIcon
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The main screen's data: devices (in groups and as markers), geofences and POIs. The server is
 * asked first; Room keeps the last answer, shown when the server can't be reached.
 * LocalMapActivityData does the local half and hands its results back through the set... calls.
 */
class MainScreenRepository(private val context: Context) {

    private val api get() = MainApplication.instance.networkingManager
    val localData = LocalMapActivityData(context, this)

    val devicesCallResult = MutableLiveData<List<DevicesCallResult>>()
    val devicesListForMarkers = MutableLiveData<List<Device>>()
    val geofences = MutableLiveData<List<Geofence>>()
    val poisList = MutableLiveData<List<MapIcon>?>()
    val errorMessage = MutableLiveData<String>()
    private var lastUpdate = 0L

    fun setUpdatedDevicesWithGroups(list: MutableList<DevicesCallResult>) {
        setDevicesResult(list)
        saveDevices(list)
    }

    fun setGeofencesResult(list: List<Geofence>) {
        geofences.value = list
    }

    fun setDevicesResult(list: MutableList<DevicesCallResult>) {
        devicesCallResult.value = list
        localData.prepareDevicesForMarkers(list)
    }

    fun setDevicesMarkersList(list: MutableList<Device>) {
        devicesListForMarkers.value = list
    }

    private fun saveDevices(list: MutableList<DevicesCallResult>) {
        localData.saveDevices(list)
        localData.saveIndividualDevices(list.flatMap { it.items }.toMutableList())
    }

    suspend fun fetchDevices() {
        val result = api.getDevices()
        if (result is NetworkResponse.Success) {
            setUpdatedDevicesWithGroups(result.body.toMutableList())
        } else {
            errorMessage.value = result.errorMessage
            localData.fetchDevices()
        }
    }

    /**
     * Merges the devices the server changed since the last poll into the groups (or fetches the groups
     * again when one is new), and returns them.
     */
    suspend fun updateDevices(): List<Device> {
        val result = api.getDevicesLatest(lastUpdate)
        if (result !is NetworkResponse.Success) return emptyList()
        lastUpdate = result.body.time
        val changed = result.body.items
        val known = devicesCallResult.value?.flatMap { it.items }?.map { it.id }
        // A device added since the groups were fetched is in none of them: fetch the groups again.
        if (known != null && changed.any { it.id !in known }) fetchDevices()
        else devicesCallResult.value?.let { if (changed.isNotEmpty()) localData.getUpdatedList(changed.toMutableList(), it.toMutableList()) }
        return changed
    }

    suspend fun setDeviceActive(device: Device): Boolean {
        val result = api.changeActiveDevice(device.id, device.device_data?.active ?: 0)
        result.errorMessage?.let { errorMessage.value = it }
        return result is NetworkResponse.Success
    }

    suspend fun fetchGeofences() {
        val result = api.getGeofences()
        if (result is NetworkResponse.Success) {
            val list = result.body.items.geofences
            geofences.value = list
            localData.saveGeofences(list.toMutableList())
        } else {
            errorMessage.value = result.errorMessage
            localData.fetchGeofences()
        }
    }

    /**
     * The user's POIs, each with its icon loaded for the map.
     */
    suspend fun fetchUserPois() {
        val result = api.getUserMapIcons()
        if (result !is NetworkResponse.Success) {
            errorMessage.value = result.errorMessage
            return
        }
        val pois = result.body.items
        withContext(Dispatchers.IO) {
            pois.forEach { poi ->
                poi.iconBitmapDescriptor = localData.loadBitmap(poi.mapIcon.url)?.let { BitmapDescriptorFactory.fromBitmap(it) }
            }
        }
        poisList.value = pois
    }
}
