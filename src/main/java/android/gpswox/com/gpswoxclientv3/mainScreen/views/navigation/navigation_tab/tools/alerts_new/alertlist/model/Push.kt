/*
 * Push notification setting of an alert, holding only its active flag as a string.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model

data class Push(
    val active: String
)
