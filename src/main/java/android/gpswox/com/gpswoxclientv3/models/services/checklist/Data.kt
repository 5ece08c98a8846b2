package android.gpswox.com.gpswoxclientv3.models.services.checklist

/**
 * A checklist; type 1 is pre-start, 2 service. completedAt is null until it is done.
 */
data class Data(val id: Int = 0, val name: String? = null, val type: Int = 0, val completedAt: String? = null)
