/*
 * Room entity for the devices table and also an item for the map clusterer. Position is built as a
 * new LatLng from lat and lng on each call, the title comes from name and the snippet from time.
 * Fields start at zero, null or empty lists, so keys missing from JSON keep those values; a device
 * without coordinates is placed at 0.0, 0.0.
 */
package android.gpswox.com.gpswoxclientv3.models.devices

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.clustering.ClusterItem

/**
 * A tracked object as the server sends it. The last three properties are map state only: Gson
 * and Room skip them.
 */
@Entity(tableName = "devices")
class Device : ClusterItem {
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
    var speed: Int? = null
    var unit_of_distance: String? = null
    var distance_unit_hour: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0
    var course: Double? = null
    var time: String? = null
    var online: String? = null
    var stop_duration: String? = null
    var icon_color: String? = null
    var engine_status: Boolean? = null
    var device_data: DeviceData? = null
    var tail: List<TailPoint> = emptyList()
    var sensors: ArrayList<Sensor> = ArrayList()
    var services: ArrayList<Service> = ArrayList()
    var driver_data: Driver? = null

    @Ignore @Transient
    var iconBitmapDescriptor: BitmapDescriptor? = null
    @Ignore @Transient
    var polyline: Polyline? = null
    @Ignore @Transient
    var polylineOptions: PolylineOptions? = null

    /**
     * A new LatLng on each call, so changes to lat and lng show in the next clustering pass.
     */
    override fun getPosition() = LatLng(lat, lng)

    override fun getTitle() = name

    override fun getSnippet() = time
}
