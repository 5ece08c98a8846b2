package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

/**
 * The id is typed Any, so callers must cast it before use.
 */
data class Option(
    val id: Any,
    val title: String
)
