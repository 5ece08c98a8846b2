/*
 * Immutable option record in which every field must be given, since none has a default.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData

/**
 * The fields center, coordinates and radius are typed Any, so their shape is not checked at
 * compile time.
 */
data class Option(
    val active: Int,
    val center: Any,
    val coordinates: Any,
    val created_at: String,
    val description: String,
    val group_id: Int,
    val id: Int,
    val map_icon: MapIcon,
    val map_icon_id: Int,
    val name: String,
    val polygon_color: String,
    val radius: Any,
    val title: String,
    val type: String,
    val updated_at: String,
    val user_id: Int
)
