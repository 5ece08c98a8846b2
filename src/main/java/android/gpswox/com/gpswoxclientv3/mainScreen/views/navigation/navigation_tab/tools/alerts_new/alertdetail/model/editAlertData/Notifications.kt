/*
 * Groups seven notification entries, each field holding its own channel type, into one immutable
 * value.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.editAlertData

data class Notifications(
    val email: Email,
    val push: Push,
    val sharing_email: SharingEmail,
    val sharing_sms: SharingSms,
    val sms: Sms,
    val sound: Sound,
    val webhook: Webhook
)
