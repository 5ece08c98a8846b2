/*
 * Saves a device edit response, replacing a conflicting row; it is not suspend, so call it off the
 * main thread.
 */
package android.gpswox.com.gpswoxclientv3.utils.database.daos

import android.gpswox.com.gpswoxclientv3.models.edit_device.EditDeviceResponse
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface DeviceEditDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEditDeviceResponse(response: EditDeviceResponse)
}
