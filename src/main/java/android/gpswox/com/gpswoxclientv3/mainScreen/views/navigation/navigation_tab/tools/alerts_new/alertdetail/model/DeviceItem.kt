/*
 * Holds a number, a device id and a title for one device.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.model

data class DeviceItem(val number: Int, val deviceId: Int, val title: String)
