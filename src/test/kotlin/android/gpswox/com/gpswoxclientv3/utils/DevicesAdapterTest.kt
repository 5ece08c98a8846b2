/*
 * Binds one row first for an offline device and then for an online one. The test checks that the
 * speed field then shows "42 kph" and is visible, not left as the offline binding set it.
 */
package android.gpswox.com.gpswoxclientv3.utils

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DevicesAdapterTest {

    @Test
    fun aRowOfAnOfflineDeviceBoundAgainForAnOnlineOneShowsItsSpeed() {
        // The three click callbacks do nothing, since only binding is under test.
        val adapter = DevicesAdapter({}, {}, {})
        val offline = Device().apply { id = 3; name = "Truck 3"; online = "offline"; stop_duration = "15h 25min" }
        val online = Device().apply { id = 1; name = "Van 1"; online = "online"; speed = 42; distance_unit_hour = "kph" }
        adapter.submitList(listOf(offline, online))
        // The parent is themed with AppTheme so the row layout can resolve the app's styles. View
        // type 0 is passed.
        val row = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)), 0)

        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        val speed = row.itemView.findViewById<android.widget.TextView>(R.id.tvDeviceSpeed)
        assertEquals(View.VISIBLE to "42 kph", speed.visibility to speed.text.toString())
    }
}
