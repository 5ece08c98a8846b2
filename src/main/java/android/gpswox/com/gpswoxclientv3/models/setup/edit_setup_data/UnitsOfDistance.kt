package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

/**
 * value is the speed unit shown beside speeds, e.g. "kph".
 */
data class UnitsOfDistance(val id: String = "", val title: String = "", val value: String = "")
