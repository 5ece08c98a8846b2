/*
 * Defines the Room database that caches alerts, geofences, devices, device groups and device edit
 * responses, and gives one DAO per area. Nested values are stored as text through Converters.
 * getDatabase builds one shared instance for the process and returns it on every later call.
 */
package android.gpswox.com.gpswoxclientv3.utils.database

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import android.gpswox.com.gpswoxclientv3.models.edit_device.EditDeviceResponse
import android.gpswox.com.gpswoxclientv3.models.geofences.Geofence
import android.gpswox.com.gpswoxclientv3.utils.database.daos.AlertDao
import android.gpswox.com.gpswoxclientv3.utils.database.daos.DeviceEditDao
import android.gpswox.com.gpswoxclientv3.utils.database.daos.DevicesDao
import android.gpswox.com.gpswoxclientv3.utils.database.daos.GeofenceDao
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The local cache of what the server last sent.
 */
@Database(
    entities = [AlertCacheEntity::class, Geofence::class, Device::class, DevicesCallResult::class, EditDeviceResponse::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun geofenceDao(): GeofenceDao

    abstract fun devicesDao(): DevicesDao

    abstract fun deviceEditDao(): DeviceEditDao

    abstract fun alertDao(): AlertDao

    companion object {
        /**
         * Volatile makes a built instance visible to other threads without taking the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The second null check inside the lock stops two threads that both saw null from building
         * two databases.
         */
        fun getDatabase(context: Context): AppDatabase = INSTANCE ?: synchronized(this) {
            // The application context keeps the singleton from holding an activity; a schema
            // version change drops and recreates the tables, losing the cached data.
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
                .fallbackToDestructiveMigration()
                .build()
                .also { INSTANCE = it }
        }
    }
}
