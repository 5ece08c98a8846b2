package android.gpswox.com.gpswoxclientv3.models.tasks

/**
 * A delivery task.
 */
data class Task(
    val id: Int = 0,
    val title: String = "",
    val invoice_number: String? = null,
    val comment: String? = null,
    val status: String? = null
)
