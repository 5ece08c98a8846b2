package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

/**
 * id is "get", "post", "server", "app" or "plivo".
 */
data class RequestMethodSelect(val id: String = "", val title: String = "")
