package android.gpswox.com.gpswoxclientv3.models.edit_device

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * What the user may see and change on a device's form, and the device's IMEI and expiration date;
 * device_id 0 is the form for a new device.
 */
@Entity(tableName = "edit_device_data")
data class EditDeviceResponse(
    @PrimaryKey val device_id: Int = 0,
    val name_view: Boolean = true,
    val name_edit: Boolean = true,
    val imei_view: Boolean = true,
    val imei_edit: Boolean = true,
    val expiration_date_view: Boolean = true,
    val expiration_date_edit: Boolean = true,
    val imei: String? = null,
    val expiration_date: String? = null
)
