/*
 * Copies id, active, name and updated_at from each alert into a cache row.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.mappers

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.Alert
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import javax.inject.Inject

/**
 * Turns the server's alerts into cache rows.
 */
class AlertCacheMapper @Inject constructor() {

    fun mapFromEntity(alert: Alert) = AlertCacheEntity(alert.id, alert.active, alert.name, alert.updated_at)

    /**
     * One row per alert, in input order; an empty list gives an empty list.
     */
    fun mapFromEntityList(alerts: List<Alert>) = alerts.map { mapFromEntity(it) }
}
