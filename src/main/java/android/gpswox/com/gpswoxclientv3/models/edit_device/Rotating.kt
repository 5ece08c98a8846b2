package android.gpswox.com.gpswoxclientv3.models.edit_device

/**
 * A device icon the user can pick; path is relative to the site root.
 */
data class Rotating(val id: Int = 0, val path: String = "", var isSelected: Boolean = false)
