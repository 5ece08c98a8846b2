package android.gpswox.com.gpswoxclientv3.models.poi.userPois

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.MapIcon as Icon
import com.google.android.gms.maps.model.BitmapDescriptor

/**
 * A user's point of interest. coordinates is the JSON text of one {lat, lng} point; active is
 * "1" or "0".
 */
class MapIcon {
    var id: Int = 0
    var name: String? = null
    var description: String? = null
    var active: String = "1"
    var coordinates: String? = null
    var updatedAt: String? = null
    lateinit var mapIcon: Icon

    @Transient
    var iconBitmapDescriptor: BitmapDescriptor? = null
}
