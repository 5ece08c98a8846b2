package android.gpswox.com.gpswoxclientv3.models

/**
 * languageCode is the locale tag stored when the language is picked.
 */
data class AppLanguage(
    val languageFullName: String,
    var isSelected: Boolean,
    val languageImage: Int,
    val languageCode: String
)
