/*
 * Holds an alert's command setting, with its active flag and type as strings.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model

data class Command(
    val active: String,
    val type: String
)
