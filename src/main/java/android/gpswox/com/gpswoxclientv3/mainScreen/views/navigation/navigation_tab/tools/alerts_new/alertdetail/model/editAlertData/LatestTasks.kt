/*
 * Holds the enabled flag for latest tasks, typed as a String.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class LatestTasks(
    val enabled: String
)
