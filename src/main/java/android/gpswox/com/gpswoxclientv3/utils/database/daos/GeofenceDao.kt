/*
 * Caches geofences: updateGeofences inserts or replaces rows without deleting ones missing from
 * the new list, and getAllGeofences returns the whole table.
 */
package android.gpswox.com.gpswoxclientv3.utils.database.daos

import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GeofenceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateGeofences(list: MutableList<Geofence>)

    @Query("SELECT * FROM geofences")
    fun getAllGeofences(): List<Geofence>
}
