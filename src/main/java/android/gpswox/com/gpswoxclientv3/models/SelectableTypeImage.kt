package android.gpswox.com.gpswoxclientv3.models

/**
 * imageId is a drawable resource id, also used as the key of a map utility.
 */
data class SelectableTypeImage(
    val name: String,
    val imageId: Int,
    val type: Int,
    var isSelected: Boolean
)
