/*
 * One capacity unit offered in setup, by text id and title.
 */
package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

data class UnitsOfCapacity(val id: String = "", val title: String = "")
