/*
 * Describes a named attribute with title, description, type string, options list and a default
 * typed Any, which callers must cast.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

data class Attribute(
    val default: Any,
    val description: String,
    val name: String,
    val options: List<Option>,
    val title: String,
    val type: String
)
