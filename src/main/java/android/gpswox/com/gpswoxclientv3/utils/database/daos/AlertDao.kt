/*
 * Reads and writes the cached alerts table. Saves replace conflicting rows, and the whole list is
 * observed as LiveData ordered by id.
 */
package android.gpswox.com.gpswoxclientv3.utils.database.daos

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AlertDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAlertList(alertList: List<AlertCacheEntity>)

    /**
     * The LiveData emits again whenever the alerts table changes, so saves and deletes refresh its
     * observers.
     */
    @Query("SELECT * FROM alerts ORDER BY id")
    fun observeAlerts(): LiveData<List<AlertCacheEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveAlertItem(item: AlertCacheEntity)

    @Query("DELETE FROM alerts")
    suspend fun deleteAllAlerts()

    @Query("DELETE FROM alerts WHERE id = :id")
    suspend fun deleteAlertItem(id: Int)
}
