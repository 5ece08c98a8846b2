/*
 * Room entity for the devices_groups table; items holds the group's devices and is empty by
 * default.
 */
package android.gpswox.com.gpswoxclientv3.models.devices

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A group of devices.
 */
@Entity(tableName = "devices_groups")
class DevicesCallResult {
    @PrimaryKey
    var id: Int = 0
    var title: String? = null
    var items: MutableList<Device> = mutableListOf()
}
