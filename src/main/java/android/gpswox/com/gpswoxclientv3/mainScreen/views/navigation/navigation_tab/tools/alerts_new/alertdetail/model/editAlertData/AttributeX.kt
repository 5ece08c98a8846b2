/*
 * Mutable, mostly nullable attribute record with defaults for every parameter, an OptionX list and
 * no validation field.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class AttributeX(
    var default: Any = "",
    var description: String? = "",
    var name: String? = "",
    var options: List<OptionX>? = emptyList(),
    var title: String? = "",
    var type: String? = ""
)
