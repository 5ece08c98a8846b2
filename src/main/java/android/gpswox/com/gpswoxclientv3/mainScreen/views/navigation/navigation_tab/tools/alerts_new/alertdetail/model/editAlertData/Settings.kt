/*
 * Bundles three nested values, dashboard, listview and widgets, into one immutable record.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Settings(
    val dashboard: Dashboard,
    val listview: Listview,
    val widgets: Widgets
)
