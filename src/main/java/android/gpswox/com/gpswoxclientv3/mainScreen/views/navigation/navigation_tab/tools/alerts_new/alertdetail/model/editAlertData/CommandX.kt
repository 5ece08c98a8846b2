/*
 * Holds a command type and its active flag, which is stored as a String, not a Boolean.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class CommandX(
    val active: String,
    val type: String
)
