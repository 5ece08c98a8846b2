package android.gpswox.com.gpswoxclientv3.models.setup

import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.DSTData
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.SmsGatewayData
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.Timezone
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfAltitude
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfCapacity
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfDistance
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.WeekStartDay

/**
 * What the setup screens offer, with the user's current values in user.
 */
data class SetupData(
    val units_of_distance: List<UnitsOfDistance> = emptyList(),
    val units_of_capacity: List<UnitsOfCapacity> = emptyList(),
    val units_of_altitude: List<UnitsOfAltitude> = emptyList(),
    val week_start_days: List<WeekStartDay> = emptyList(),
    val timezones: List<Timezone> = emptyList(),
    val dst_data: DSTData = DSTData(),
    val sms_gateway_data: SmsGatewayData = SmsGatewayData(),
    val user: SetupSaveObject = SetupSaveObject()
)
