package android.gpswox.com.gpswoxclientv3.models

/**
 * The server's usual answer: a status and the items asked for.
 */
data class ItemsResponse<T>(val status: Int = 0, val items: T)

/**
 * One page of a list; past the last page data is empty.
 */
data class PagedData<T>(val data: List<T> = emptyList(), val current_page: Int = 1, val last_page: Int = 1)
