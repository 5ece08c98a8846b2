/*
 * Drives the add and edit object form and its icon picker under Robolectric against a signed-in
 * local TrackingServer. openForm builds the form, with an optional intent that carries an existing
 * device as JSON, and save clicks save and waits until the form either finishes or shows a toast.
 * deviceData reads what the server stored for a device by name. The tests cover new and edited
 * objects with expiry dates, the IMEI field, a refused duplicate IMEI, icon picking and
 * highlighting, and the icon fields the shared view model sends.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device

import android.app.DatePickerDialog
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select.IconSelectActivity
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.edit_device.ArrowsColorsModel
import android.gpswox.com.gpswoxclientv3.rowTexts
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.view.View
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import trackingserver.TrackingServer
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class AddEditObjectActivityTest {

    private val server = TrackingServer().start().apply { signIn() }

    @After
    fun tearDown() = server.stop()

    private fun openForm(intent: Intent? = null) = Robolectric.buildActivity(AddEditObjectActivity::class.java, intent).setup().get()

    private fun AddEditObjectActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun AddEditObjectActivity.save() {
        findViewById<View>(R.id.fabSaveDevice).performClick()
        // A toast means the save was refused and the form stays open, and finishing means it
        // succeeded. Either one ends the wait, so callers check which outcome it was.
        waitUntil("the server's answer", this) { isFinishing || ShadowToast.getLatestToast() != null }
    }

    /**
     * Reads the server's raw device JSON, which holds the device_data that the form sent.
     */
    private fun deviceData(name: String) = server.devices.first { it["name"].asString == name }.getAsJsonObject("device_data")

    @Test
    fun aNewObjectWithAnExpiryIsSavedAndListedInTheDrawer() {
        // The main screen is paused while the form is in front and resumed afterwards, as when
        // returning to it, and the new object must then appear in its devices tab.
        val main = Robolectric.buildActivity(MainMapActivity::class.java).setup()
        main.pause()
        val form = openForm()
        form.type(R.id.etObjectName, "Bus 5")
        form.type(R.id.etObjectImei, "356938035643899")
        form.findViewById<View>(R.id.cbHasExpiration).performClick()
        form.findViewById<View>(R.id.ivDatePicker).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        waitUntil("the picked date", form) { form.findViewById<EditText>(R.id.etObjectExpirationDate).text.toString() == today }
        form.save()

        assert(form.isFinishing)
        assertEquals(today, deviceData("Bus 5")["expiration_date"].asString)
        main.resume()
        val activity = main.get()
        activity.findViewById<View>(R.id.fabNavigationDrawer).performClick()
        val pager = activity.findViewById<ViewPager>(R.id.vpNavigation).apply { currentItem = 2 }
        // Uses the same rule as the main screen tests: the page in view is the pager child whose
        // left edge equals scrollX.
        fun names() = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }.findViewById<RecyclerView>(R.id.rvList)
            .rowTexts(R.id.tvDeviceName)
        waitUntil("the new object in the devices tab", activity) { "Bus 5" in names() }
    }

    @Test
    fun editingFillsTheFormAndSavesTheNewName() {
        val json = server.devices.first { it["id"].asInt == 1 }.toString()
        // Editing is selected by passing the server's device JSON in the edit_device_extra extra.
        val form = openForm(Intent().putExtra("edit_device_extra", json))
        waitUntil("the device's IMEI", form) { form.findViewById<EditText>(R.id.etObjectImei).text.toString() == "356938035643801" }
        assertEquals("2027-06-30", form.findViewById<EditText>(R.id.etObjectExpirationDate).text.toString())

        form.type(R.id.etObjectName, "Van One")
        form.save()

        assertEquals("Van One", server.devices().first { it.id == 1 }.name)
        assertEquals("2027-06-30", deviceData("Van One")["expiration_date"].asString)
    }

    @Test
    fun anEditableImeiIsShownAndAnExpiryCheckedAgainIsKept() {
        // The seed is changed before the form opens, so the form loads the device with imei_view
        // false and must show the IMEI field.
        server.seed.getAsJsonObject("device_form").getAsJsonObject("existing").addProperty("imei_view", false)
        val form = openForm(Intent().putExtra("edit_device_extra", server.devices.first { it["id"].asInt == 1 }.toString()))
        waitUntil("the device's IMEI", form) { form.findViewById<EditText>(R.id.etObjectImei).text.toString() == "356938035643801" }
        assertTrue(form.findViewById<View>(R.id.tiObjectImei).isShown)

        // Unchecking and then checking the expiry again must keep the stored date and not clear
        // it.
        form.findViewById<View>(R.id.cbHasExpiration).performClick()
        form.findViewById<View>(R.id.cbHasExpiration).performClick()
        form.save()
        assertEquals("2027-06-30", deviceData("Van 1")["expiration_date"].asString)
    }

    @Test
    fun aRepeatedImeiIsRefusedWithTheServersMessage() {
        val form = openForm()
        form.type(R.id.etObjectName, "Bus 6")
        // This IMEI already belongs to a seeded device, so the server refuses it and its message
        // is shown as a toast.
        form.type(R.id.etObjectImei, "356938035643802")
        form.save()

        assertEquals("A device with this IMEI already exists", ShadowToast.getTextOfLatestToast())
        assertFalse(form.isFinishing)
        // The device count stays at the four seeded devices.
        assertEquals(4, server.devices().size)
    }

    @Test
    fun thePickedIconIsSent() {
        val form = openForm()
        form.findViewById<View>(R.id.btnMarkerImage).performClick()
        val request = shadowOf(form).nextStartedActivityForResult
        // The picker is built from the intent the form started, and its result is handed back by
        // hand.
        val picker = Robolectric.buildActivity(IconSelectActivity::class.java, request.intent).setup().get()
        val icons = picker.findViewById<RecyclerView>(R.id.rvIcons)
        waitUntil("the server's icons", picker) { icons.childCount == 6 }
        // The fifth icon (index 4) is picked. The saved device must carry it as icon_type icon
        // with that icon's path.
        icons.getChildAt(4).performClick()
        picker.findViewById<View>(R.id.btnUseIcon).performClick()
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        form.type(R.id.etObjectName, "Bus 7")
        form.type(R.id.etObjectImei, "356938035643897")
        form.save()

        assertEquals(listOf("icon", "images/device_icons/5.png"), deviceData("Bus 7").let { listOf(it["icon_type"].asString, it["icon"].asJsonObject["path"].asString) })
    }

    @Test
    fun onlyTheLastPickedIconIsHighlighted() {
        val picker = Robolectric.buildActivity(IconSelectActivity::class.java).setup().get()
        val icons = picker.findViewById<RecyclerView>(R.id.rvIcons)
        fun highlighted() = icons.children.filter { (it as CardView).cardBackgroundColor.defaultColor == picker.getColor(R.color.primary) }.toList()
        waitUntil("the server's icons", picker) { icons.childCount == 6 }
        // Clicks in a mixed order. Each pick must be highlighted once the list stops animating,
        // and only the last one may stay highlighted.
        listOf(1, 3, 0, 2, 5).forEach { position ->
            icons.layoutManager!!.findViewByPosition(position)!!.performClick()
            waitUntil("the picked icon's highlight", picker) { !icons.isAnimating && icons.layoutManager!!.findViewByPosition(position) in highlighted() }
        }
        assertEquals(1, highlighted().size)
    }

    @Test
    fun theIconIsSentForANewDeviceAndOnAnEditOnlyWhenChanged() {
        // Keeps only the icon and arrow entries of the map the view model builds for saving.
        fun AddEditSharedViewModel.icon() = getDeviceInfo().filterKeys { it.startsWith("icon") || it.startsWith("arrow") }
        val new = AddEditSharedViewModel()
        // A new device defaults to arrow icons with one colour for each of the four states.
        assertEquals(mapOf("icon_type" to "arrow", "arrow_moving" to "green", "arrow_stopped" to "yellow", "arrow_offline" to "red", "arrow_engine" to "yellow"), new.icon())
        new.setDeviceIconId("rotating", 3)
        // Picking an icon replaces the arrow entries with the icon type and id.
        assertEquals(mapOf("icon_type" to "rotating", "icon_id" to "3"), new.icon())

        val edit = AddEditSharedViewModel().apply { setEditingDevice(Device().apply { id = 2; name = "Van 2" }) }
        // An edited device sends no icon entries until its icon changes. Setting arrow colours
        // then adds them.
        assertEquals(emptyMap<String, String>(), edit.icon())
        edit.deviceArrowIconData = ArrowsColorsModel(moving = "blue")
        assertEquals("blue", edit.icon()["arrow_moving"])
    }
}
