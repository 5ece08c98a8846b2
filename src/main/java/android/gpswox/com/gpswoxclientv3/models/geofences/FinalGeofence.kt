/*
 * Pairs a drawn geofence polygon with the marker that carries its text.
 */
package android.gpswox.com.gpswoxclientv3.models.geofences

import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon

class FinalGeofence(val actualGeofence: Polygon, val actualPolygonText: Marker)
