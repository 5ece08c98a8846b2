/*
 * Checks the SMS command screen against a local tracking server. The first template fills the
 * message, and sending with no devices picked is refused with a toast. Picking a template and
 * devices sends the command to each picked device. The screen finishing marks the end of sending,
 * and the server's recorded SentSms list is compared after that. The second test gives two devices
 * the same name to check that each ticked row still gets the command.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.smsCommand

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import trackingserver.SentSms
import trackingserver.TrackingServer

@RunWith(RobolectricTestRunner::class)
class SmsCommandsActivityTest {

    private val server = TrackingServer().start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun aTemplateSentToTwoPickedDevicesReachesTheServer() {
        server.signIn()
        val screen = Robolectric.buildActivity(SmsCommandsActivity::class.java).setup().get()
        val message = screen.findViewById<EditText>(R.id.etSmsMessage)
        waitUntil("the first template", screen) { message.text.toString() == "stopengine123456" }

        screen.findViewById<View>(R.id.fabSend).performClick()
        // No device is picked yet, so the send button only shows the error toast, which is checked
        // at once without waiting.
        assertEquals(screen.getString(R.string.text_error_device_select), ShadowToast.getTextOfLatestToast())

        screen.findViewById<View>(R.id.cvButtonSelectTemplate).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView.performItemClick(null, 1, 1)
        assertEquals("Engine resume", screen.findViewById<TextView>(R.id.tvButtonTemplate).text.toString())

        // A click listener on the devices button is used as the sign that the device list has
        // loaded, and the picker is opened only after that.
        waitUntil("the devices", screen) { screen.findViewById<View>(R.id.cvButtonSelectDevices).hasOnClickListeners() }
        screen.findViewById<View>(R.id.cvButtonSelectDevices).performClick()
        val devices = ShadowDialog.getLatestDialog() as AlertDialog
        // Ticks rows 0 and 2, and the dialog's positive button confirms them.
        listOf(0, 2).forEach { devices.listView.performItemClick(null, it, it.toLong()) }
        devices.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the count", screen) { screen.findViewById<TextView>(R.id.tvSelectedDevicesNumber).text.toString() == "2" }

        screen.findViewById<View>(R.id.fabSend).performClick()
        waitUntil("the sent command", screen) { screen.isFinishing }
        // Rows 0 and 2 are expected to be devices 3 and 1, in that order. Each gets the text of
        // the resume template picked above.
        assertEquals(listOf(SentSms(3, "resumeengine123456"), SentSms(1, "resumeengine123456")), server.tools.sentSms)
    }

    @Test
    fun twoTickedDevicesWithTheSameNameAreEachSentTheCommand() {
        server.signIn()
        // Device 2 is renamed under the server's lock before the screen loads, so two rows share
        // one name.
        synchronized(server) { server.devices.first { it["id"].asInt == 2 }.addProperty("name", "Van 1") }
        val screen = Robolectric.buildActivity(SmsCommandsActivity::class.java).setup().get()
        waitUntil("the devices", screen) { screen.findViewById<View>(R.id.cvButtonSelectDevices).hasOnClickListeners() }

        screen.findViewById<View>(R.id.cvButtonSelectDevices).performClick()
        val devices = ShadowDialog.getLatestDialog() as AlertDialog
        // Ticks rows 2 and 3, the two rows expected to share the name.
        listOf(2, 3).forEach { devices.listView.performItemClick(null, it, it.toLong()) }
        devices.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the first template", screen) { screen.findViewById<EditText>(R.id.etSmsMessage).text.isNotEmpty() }
        screen.findViewById<View>(R.id.fabSend).performClick()
        waitUntil("the sent command", screen) { screen.isFinishing }
        // Sorting ignores send order. Both ids must appear, so a lookup by name that found one
        // device for both rows would fail.
        assertEquals(listOf(1, 2), server.tools.sentSms.map { it.deviceId }.sorted())
    }
}
