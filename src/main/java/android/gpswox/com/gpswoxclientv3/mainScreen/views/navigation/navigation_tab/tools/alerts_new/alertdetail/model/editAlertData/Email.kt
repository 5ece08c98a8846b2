/*
 * Holds one String input, with data-class equality over that value.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Email(
    val input: String
)
