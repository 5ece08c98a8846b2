/*
 * Keeps the map fragment's markers and geofence objects outside its view. The fragment replaces
 * whole lists through the setters, reads the two plain properties directly, and observes
 * geofencesWithText for changes.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels

import android.gpswox.com.gpswoxclientv3.models.geofences.FinalGeofence
import android.gpswox.com.gpswoxclientv3.models.geofences.GeofenceWithText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.Marker

/**
 * The map objects the map fragment has drawn, kept across its view's rebuilds.
 */
class MapFragmentViewModel : ViewModel() {

    var poisMarkerList: List<Marker> = emptyList()
        private set
    /**
     * Null until the first setGeofencesList, which is distinct from an empty list.
     */
    var geofencesFinalList: List<FinalGeofence>? = null
        private set
    private val _geofencesWithText = MutableLiveData<List<GeofenceWithText>>()
    val geofencesWithText: LiveData<List<GeofenceWithText>> = _geofencesWithText

    fun setPoisMarkersList(list: MutableList<Marker>) {
        // Stores the caller's list itself, so later changes to that same mutable list show here
        // too.
        poisMarkerList = list
    }

    fun setGeofencesList(list: MutableList<FinalGeofence>) {
        geofencesFinalList = list
    }

    fun setGeofencesWithTextList(list: MutableList<GeofenceWithText>) {
        _geofencesWithText.value = list
    }
}
