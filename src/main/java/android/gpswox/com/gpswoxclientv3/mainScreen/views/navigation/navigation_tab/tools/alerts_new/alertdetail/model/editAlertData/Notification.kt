/*
 * Immutable holder for one notification entry; active is typed Any, so readers must cast it.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Notification(
    val active: Any,
    val description: String,
    val input: String,
    val name: String,
    val title: String
)
