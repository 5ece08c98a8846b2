package android.gpswox.com.gpswoxclientv3.models.history

/**
 * A device's history for one period: the summary texts and the route items.
 */
data class HistoryResponse(
    val distanceSum: String? = null,
    val topSpeed: String? = null,
    val moveDuration: String? = null,
    val stopDuration: String? = null,
    val fuelConsumption: String? = null,
    val items: List<Item> = emptyList()
)
