/*
 * Describes a titled type with attributes; every property defaults to empty, though attributes may
 * also be null.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Type(
    val attributes: List<AttributeX>? = emptyList(),
    val title: String = "",
    val type: String = ""
)
