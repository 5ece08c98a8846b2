/*
 * Immutable holder for one string, active, compared by value.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Push(
    val active: String
)
