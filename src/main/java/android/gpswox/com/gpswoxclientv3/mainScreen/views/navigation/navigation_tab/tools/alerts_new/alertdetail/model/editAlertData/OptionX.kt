/*
 * Holds one selectable record with geometry, icon, ownership and timestamp fields as immutable
 * values, reusing MapIcon from the addAlertData model package.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.MapIcon

/**
 * center, coordinates, items and radius are typed Any, so readers must check their runtime types,
 * and the timestamps stay raw strings.
 */
data class OptionX(
    val active: Int,
    val center: Any,
    val coordinates: Any,
    val created_at: String,
    val description: String,
    val group_id: Int,
    val id: Int,
    val items: Any,
    val key: String,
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
