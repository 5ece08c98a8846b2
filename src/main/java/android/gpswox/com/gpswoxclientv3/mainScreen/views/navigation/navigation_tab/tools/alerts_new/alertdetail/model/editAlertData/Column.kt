/*
 * Pairs a field with a class string, written in backticks because class is a Kotlin keyword.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Column(
    val `class`: String,
    val field: String
)
