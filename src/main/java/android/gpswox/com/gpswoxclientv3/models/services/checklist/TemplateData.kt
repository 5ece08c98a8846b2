/*
 * A checklist template whose templateData items are untyped, so each must be cast when read.
 */
package android.gpswox.com.gpswoxclientv3.models.services.checklist

data class TemplateData(
    val id: Int = 0,
    val name: String? = null,
    val type: Int = 0,
    val templateData: List<Any> = emptyList()
)
