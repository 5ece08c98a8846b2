/*
 * Models each notification channel as an active flag; email, SMS and webhook also carry an
 * optional input, and xml may be null.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model.notification

/**
 * The channels sent with a new alert.
 */
data class NotificationItem(
    val sound: Sound,
    val push: Push,
    val email: Email,
    val sms: Sms,
    val webhook: WebHook,
    val xml: String?
)

data class Sound(val active: Boolean)

data class Push(val active: Boolean)

data class Email(val active: Boolean, val input: String?)

data class Sms(val active: Boolean, val input: String?)

data class WebHook(val active: Boolean, val input: String?)
