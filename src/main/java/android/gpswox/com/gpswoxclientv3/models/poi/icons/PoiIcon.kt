/*
 * A point-of-interest icon: its id, image URL and a changeable selection flag.
 */
package android.gpswox.com.gpswoxclientv3.models.poi.icons

data class PoiIcon(val id: Int = 0, val url: String? = null, var shouldBeSelected: Boolean = false)
