/*
 * Pairs the polygon options of a geofence with marker options drawn as its text.
 */
package android.gpswox.com.gpswoxclientv3.models.geofences

import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions

class GeofenceWithText(val polygone: PolygonOptions, val markerAsText: MarkerOptions)
