package android.gpswox.com.gpswoxclientv3.models.history

/**
 * One route point; lat, lng and course are numbers sent as text.
 */
data class ItemX(
    val lat: String = "0",
    val lng: String = "0",
    val time: String? = null,
    val speed: Int = 0,
    val course: String = ""
)
