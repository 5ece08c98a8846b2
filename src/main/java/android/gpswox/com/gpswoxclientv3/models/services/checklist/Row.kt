/*
 * One checklist row: its activity, a changeable completed flag and attached images.
 */
package android.gpswox.com.gpswoxclientv3.models.services.checklist

data class Row(
    val id: Int = 0,
    val activity: String? = null,
    var completed: Boolean = false,
    val image: List<RowImage> = emptyList()
)
