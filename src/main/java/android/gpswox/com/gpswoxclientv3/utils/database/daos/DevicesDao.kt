/*
 * Caches devices and device groups in two tables; inserts replace conflicting rows and reads
 * return a whole table. None of these calls suspend, so they must run off the main thread.
 */
package android.gpswox.com.gpswoxclientv3.utils.database.daos

import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DevicesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAllIndividualDevices(list: MutableList<Device>)

    @Query("SELECT * FROM devices")
    fun getAllIndividualDevices(): List<Device>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDevices(list: ArrayList<DevicesCallResult>)

    @Query("SELECT * FROM devices_groups")
    fun getAllDevices(): List<DevicesCallResult>
}
