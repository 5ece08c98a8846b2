/*
 * Holds a number, a geofence id and a title for one geofence.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model

data class GeofenceItem(val number: Int, val id: Int, val title: String)
