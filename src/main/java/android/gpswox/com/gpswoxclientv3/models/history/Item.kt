package android.gpswox.com.gpswoxclientv3.models.history

/**
 * One route segment (a drive or a stop). images maps each status to its marker image URL.
 */
data class Item(
    val status: Int = 0,
    val show: String? = null,
    val rawTime: String? = null,
    val items: List<ItemX> = emptyList(),
    val images: List<Image> = emptyList()
) {
    data class Image(val id: Int = 0, val value: String = "")
}
