/*
 * Holds one string input; data class equality and hashing use only it.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Sms(
    val input: String
)
