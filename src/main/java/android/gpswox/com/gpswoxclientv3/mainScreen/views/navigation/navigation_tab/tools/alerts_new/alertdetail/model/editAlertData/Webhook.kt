/*
 * Wraps a single webhook input string as an immutable value.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Webhook(
    val input: String
)
