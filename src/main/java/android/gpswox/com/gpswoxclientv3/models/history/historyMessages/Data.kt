package android.gpswox.com.gpswoxclientv3.models.history.historyMessages

/**
 * One message the device sent.
 */
data class Data(val time: String = "", val speed: Int = 0)
