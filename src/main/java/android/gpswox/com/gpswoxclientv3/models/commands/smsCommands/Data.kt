package android.gpswox.com.gpswoxclientv3.models.commands.smsCommands

/**
 * A command template: the SMS and GPRS template lists use it too.
 */
data class Data(val id: Int = 0, val title: String = "", val message: String? = null)
