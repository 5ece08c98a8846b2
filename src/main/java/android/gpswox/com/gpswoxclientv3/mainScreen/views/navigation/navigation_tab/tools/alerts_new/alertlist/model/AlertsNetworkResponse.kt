/*
 * Top-level alerts list response: a status code plus Items wrapping the alert list.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model

data class AlertsNetworkResponse(
    val items: Items,
    val status: Int
)
