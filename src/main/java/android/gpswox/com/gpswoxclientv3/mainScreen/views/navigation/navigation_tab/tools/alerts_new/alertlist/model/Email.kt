/*
 * Email notification setting of an alert: an active flag and the entered input, both strings.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model

data class Email(
    val active: String,
    val input: String
)
