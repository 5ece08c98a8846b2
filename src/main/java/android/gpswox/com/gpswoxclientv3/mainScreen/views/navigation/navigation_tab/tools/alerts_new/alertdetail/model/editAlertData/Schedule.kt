/*
 * Immutable record pairing a string id and title with a list of Item values, referred to here as
 * ItemX.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.addAlertData.Item as ItemX

data class Schedule(
    val id: String,
    val items: List<ItemX>,
    val title: String
)
