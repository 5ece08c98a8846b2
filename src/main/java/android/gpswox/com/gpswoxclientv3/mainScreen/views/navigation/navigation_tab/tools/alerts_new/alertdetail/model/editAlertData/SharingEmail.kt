/*
 * Wraps one string, input, as an immutable value compared by content.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class SharingEmail(
    val input: String
)
