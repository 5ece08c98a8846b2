/*
 * Groups an alert's notification channels. Email, Push and SharingEmail come from this package,
 * while Sms, Sound and Webhook are reused from the alert detail edit-data model, so changes to
 * those types also change this list model.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.Sms
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.Sound
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData.Webhook

data class Notifications(
    val email: Email,
    val push: Push,
    val sharing_email: SharingEmail,
    val sms: Sms,
    val sound: Sound,
    val webhook: Webhook
)
