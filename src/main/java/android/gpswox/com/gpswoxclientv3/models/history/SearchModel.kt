package android.gpswox.com.gpswoxclientv3.models.history

import android.gpswox.com.gpswoxclientv3.models.devices.Device

/**
 * A device as a row of the device search list.
 */
class SearchModel(val device: Device) {
    override fun toString() = device.name ?: ""
}
