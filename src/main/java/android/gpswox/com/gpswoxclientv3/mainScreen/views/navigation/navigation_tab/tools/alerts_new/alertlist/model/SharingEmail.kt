/*
 * Sharing-email notification setting, holding only the entered input string; unlike Email, it has
 * no active flag.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model

data class SharingEmail(
    val input: String
)
