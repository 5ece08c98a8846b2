/*
 * Holds a list of geofences; the list defaults to empty.
 */
package android.gpswox.com.gpswoxclientv3.models.geofences

data class GeofencesItems(val geofences: List<Geofence> = emptyList())
