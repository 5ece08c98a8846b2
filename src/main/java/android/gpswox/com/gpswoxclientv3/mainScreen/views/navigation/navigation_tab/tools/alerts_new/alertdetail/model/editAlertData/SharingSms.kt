/*
 * Immutable single-field record holding a string named input; copy replaces it.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class SharingSms(
    val input: String
)
