package android.gpswox.com.gpswoxclientv3.models.geofences

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * coordinates is the JSON text of a list of {lat, lng} points. Only active 1 is drawn.
 */
@Entity(tableName = "geofences")
class Geofence {
    @PrimaryKey
    var id: Int = 0
    var name: String? = null
    var active: Int? = null
    var coordinates: String? = null
    var polygon_color: String? = null
}
