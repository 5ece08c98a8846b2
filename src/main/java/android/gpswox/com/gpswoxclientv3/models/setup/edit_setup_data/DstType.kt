package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

/**
 * id is "none", "automatic" or "exact".
 */
data class DstType(val id: String = "", val title: String = "")
