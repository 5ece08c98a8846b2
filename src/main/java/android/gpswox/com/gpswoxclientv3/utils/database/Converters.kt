/*
 * Turns the lists and nested objects in cached device rows into JSON text with Gson and back, so
 * Room can keep each in one column.
 */
package android.gpswox.com.gpswoxclientv3.utils.database

import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.devices.DeviceData
import android.gpswox.com.gpswoxclientv3.models.devices.Driver
import android.gpswox.com.gpswoxclientv3.models.devices.Sensor
import android.gpswox.com.gpswoxclientv3.models.devices.Service
import android.gpswox.com.gpswoxclientv3.models.devices.TailPoint
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Nested device data is kept as JSON text.
 */
class Converters {
    private val gson = Gson()

    /**
     * The TypeToken keeps the full generic type, such as a list of Sensor, so Gson builds the
     * right element class; Gson returns null for null or empty text.
     */
    private inline fun <reified T> read(json: String?): T? = gson.fromJson(json, object : TypeToken<T>() {}.type)

    @TypeConverter fun fromDevices(value: MutableList<Device>): String = gson.toJson(value)
    /**
     * Each list reader falls back to an empty list when the stored text decodes to null, so none
     * of them returns null.
     */
    @TypeConverter fun toDevices(value: String): MutableList<Device> = read(value) ?: mutableListOf()

    @TypeConverter fun fromTail(value: List<TailPoint>): String = gson.toJson(value)
    @TypeConverter fun toTail(value: String): List<TailPoint> = read(value) ?: emptyList()

    @TypeConverter fun fromSensors(value: ArrayList<Sensor>): String = gson.toJson(value)
    @TypeConverter fun toSensors(value: String): ArrayList<Sensor> = read(value) ?: ArrayList()

    @TypeConverter fun fromServices(value: ArrayList<Service>): String = gson.toJson(value)
    @TypeConverter fun toServices(value: String): ArrayList<Service> = read(value) ?: ArrayList()

    /**
     * A null device data or driver is stored as a null column, and a null column reads back as
     * null.
     */
    @TypeConverter fun fromDeviceData(value: DeviceData?): String? = value?.let { gson.toJson(it) }
    @TypeConverter fun toDeviceData(value: String?): DeviceData? = read(value)

    @TypeConverter fun fromDriver(value: Driver?): String? = value?.let { gson.toJson(it) }
    @TypeConverter fun toDriver(value: String?): Driver? = read(value)
}
