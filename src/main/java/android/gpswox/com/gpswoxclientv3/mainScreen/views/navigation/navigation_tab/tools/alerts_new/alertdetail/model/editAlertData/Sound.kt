/*
 * Immutable holder for a single string named active, compared by value.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Sound(
    val active: String
)
