package android.gpswox.com.gpswoxclientv3.models.edit_device

/**
 * Arrow colour per device state, used when a device has no icon.
 */
data class ArrowsColorsModel(
    var moving: String = "green",
    var stopped: String = "yellow",
    var offline: String = "red",
    var engine: String = "yellow"
)
