/*
 * Wraps the list of Alert entries held in the response's items field.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model

data class Items(
    val alerts: List<Alert>
)
