/*
 * A country for daylight-saving settings, by numeric id and title.
 */
package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

data class DstCountry(val id: Int = 0, val title: String = "")
