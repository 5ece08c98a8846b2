/*
 * Pairs one alert id with one device id as a value.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Pivot(
    val alert_id: Int,
    val device_id: Int
)
