/*
 * The user's current daylight-saving setting, if any, with the types and countries to choose from.
 */
package android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data

import android.gpswox.com.gpswoxclientv3.models.setup.sms_template.UserDst

data class DSTData(
    val userDst: UserDst? = null,
    val dstTypes: List<DstType> = emptyList(),
    val dstCountries: List<DstCountry> = emptyList()
)
