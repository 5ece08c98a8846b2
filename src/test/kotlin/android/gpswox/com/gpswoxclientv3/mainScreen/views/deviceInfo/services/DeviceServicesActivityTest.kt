/*
 * Drives the device services screen under Robolectric against a signed-in local TrackingServer.
 * launch builds the activity for a device id passed in the device_id_ extra. findRow and row
 * locate list rows by any text they contain, and openForm waits until the service form shows the
 * device's odometer. The tests cover creating, editing and validating services, state kept across
 * recreate, checklist rows with photos, recycled rows after scrolling, the enlarged photo dialog,
 * and deleting checklists and templates.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.deviceInfo.services

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import trackingserver.TrackingServer
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class DeviceServicesActivityTest {

    /**
     * A var, because the scrolling test stops this server and replaces it with one built from a
     * changed seed.
     */
    private var server = TrackingServer().start()
    private lateinit var controller: ActivityController<DeviceServicesActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        server.signIn()
        launch()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each call builds a new controller, so the activity getter then returns the new screen.
     * Device 1 is the default.
     */
    private fun launch(device: Int = 1) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DeviceServicesActivity::class.java).putExtra("device_id_", device)
        controller = Robolectric.buildActivity(DeviceServicesActivity::class.java, intent).setup()
    }

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Only rows the RecyclerView currently has attached are searched, so rows scrolled out of view
     * are not found. The first row holding any view with the text wins.
     */
    private fun findRow(text: String) = activity.findViewById<RecyclerView>(R.id.rvItems).children.firstOrNull { row ->
        ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
    }

    private fun row(text: String): View {
        waitUntil("a row \"$text\"", activity) { findRow(text) != null }
        return findRow(text)!!
    }

    /**
     * The expected odometer text shows which device's form has loaded. The default 48250 km
     * belongs to device 1, and the callers for devices 2 and 3 pass their own values.
     */
    private fun openForm(odometer: String = "48250 km", button: () -> Unit) {
        button()
        waitUntil("the service form", activity) { activity.findViewById<TextView>(R.id.tvCurrentOdometerValue)?.text == odometer }
    }

    @Test
    fun aNewServiceIsSavedOnTheServerAndListed() {
        openForm { click(R.id.btnNewService) }
        type(R.id.etServiceName, "Brake pads")
        type(R.id.etInterval, "180")
        type(R.id.etWhenLeftTriggerEvent, "7")
        // The date picker opens on the current date, so pressing OK sets the last service to today
        // in dd-MM-yyyy form.
        click(R.id.cvBtnLastService)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        waitUntil("the picked date", activity) { text(R.id.tvLastService) == today }

        click(R.id.btnSaveService)
        // The listed expiry is today plus the 180-day interval: 180 × 86,400,000 ms =
        // 15,552,000,000 ms, formatted as yyyy-MM-dd.
        val expires = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + 180 * 86_400_000L))
        assertEquals(expires, row("Brake pads").findViewById<TextView>(R.id.tvExpirationDate).text.toString())
    }

    @Test
    fun anEditedServiceKeepsItsFormWhenTheScreenIsMadeAgainAndSavesTheChange() {
        openForm { row("Oil change").findViewById<View>(R.id.fabEdit).performClick() }
        type(R.id.etInterval, "12000")
        // The form's values must survive recreate, including the interval typed just before it.
        controller.recreate()
        waitUntil("the service form", activity) { activity.findViewById<TextView>(R.id.tvCurrentOdometerValue)?.text == "48250 km" }
        assertEquals(listOf("Oil change", "12000", "39450"), listOf(text(R.id.etServiceName), text(R.id.etInterval), text(R.id.etLastService)))

        click(R.id.btnSaveService)
        // The saved interval 12000 plus the last service at 39450 gives 51450, and a row with that
        // text must appear.
        row("51450 km")
    }

    @Test
    fun anEditedEngineHoursServiceIsSavedAsSuchAndListedWithItsNewExpiry() {
        // Device 3 has an engine-hours service. After saving, its new expiry is listed in hours,
        // not kilometres.
        launch(3)
        openForm("301200 km") { row("Tyre change").findViewById<View>(R.id.fabEdit).performClick() }
        type(R.id.etInterval, "600")
        click(R.id.btnSaveService)
        row("2700 h")
    }

    @Test
    fun aDaysServiceShowsItsLastServiceWhenTheScreenIsMadeAgain() {
        launch(2)
        openForm("152300 km") { row("Inspection").findViewById<View>(R.id.fabEdit).performClick() }
        // For a days-based service, the last service date must still show after recreate.
        controller.recreate()
        waitUntil("the service form", activity) { text(R.id.tvCurrentOdometerValue) == "152300 km" }
        assertEquals("01-01-2026", text(R.id.tvLastService))
    }

    @Test
    fun theFormRefusesAMissingNameAnInvalidEmailAndATriggerAboveTheInterval() {
        openForm { click(R.id.btnNewService) }
        // The checks run in a fixed order, one toast each: a missing name first, then a trigger
        // above the interval (20 against 10), then an invalid email.
        click(R.id.btnSaveService)
        assertEquals(activity.getString(R.string.nameMustBeSet), ShadowToast.getTextOfLatestToast())
        type(R.id.etServiceName, "Brakes")
        type(R.id.etInterval, "10")
        type(R.id.etWhenLeftTriggerEvent, "20")
        click(R.id.btnSaveService)
        assertEquals(activity.getString(R.string.trigger_event_when_left_be_lesser), ShadowToast.getTextOfLatestToast())
        type(R.id.etEmail, "brakes")
        click(R.id.btnSaveService)
        assertEquals(activity.getString(R.string.invalidEmail), ShadowToast.getTextOfLatestToast())
        waitUntil("calls to end", activity) { true }
        // None of the refused saves may have reached the server.
        assertTrue(server.requests().none { "save_service" in it })
    }

    @Test
    fun aRowWithoutAPhotoIsNotCompleted() {
        click(R.id.btnChecklists)
        row("Morning check").performClick()
        val lights = row("Lights work").findViewById<RadioButton>(R.id.rbActive)
        // Completing a row without a photo is refused with a toast, and the radio button stays
        // unchecked.
        lights.performClick()
        assertEquals(activity.getString(R.string.missing_photo), ShadowToast.getTextOfLatestToast())
        assertFalse(lights.isChecked)
    }

    @Test
    fun anUploadedPhotoLetsTheRowBeCompleted() {
        // An 8×8 PNG in a temp file is handed back as the picker's result in place of a real photo
        // choice.
        val image = File.createTempFile("photo", ".png").apply { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", this) }
        click(R.id.btnChecklists)
        row("Morning check").performClick()
        row("Lights work").findViewById<View>(R.id.fabUpload).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The result is delivered to the intent the row started, which triggers the upload.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitUntil("the uploaded photo", activity) { findRow("Lights work")?.findViewById<View>(R.id.fabPhoto)?.isShown == true }
        row("Lights work").findViewById<View>(R.id.rbActive).performClick()
        waitUntil("the call", activity) { server.requests().any { "complete_checklist_row" in it } }

        // A fresh screen reads the row from the server, so a checked row means the completion was
        // stored there and not only on screen.
        launch()
        click(R.id.btnChecklists)
        row("Morning check").performClick()
        assertTrue(row("Lights work").findViewById<RadioButton>(R.id.rbActive).isChecked)
    }

    @Test
    fun scrolledChecklistsAndRowsShowOnlyTheirOwnCompletionAndPhotos() {
        // Waits for the first screen's list before its server is stopped.
        row("Oil change")
        server.stop()
        // The new server starts from the old seed with 16 rows added to the first checklist (ids
        // 101 to 116, Step 1 to Step 16) and 16 checklists added (ids 11 to 26). Only Check 1 to
        // Check 8 have a completion date.
        server = TrackingServer(File.createTempFile("seed", ".json").apply {
            writeText(server.seed.apply {
                getAsJsonArray("checklists").run {
                    get(0).asJsonObject.getAsJsonArray("rows").run { (1..16).forEach { add(JsonParser().parse("""{"id":${100 + it},"activity":"Step $it","completed":false,"image":[]}""")) } }
                    (1..16).forEach { add(JsonParser().parse("""{"id":${10 + it},"device_id":1,"name":"Check $it","type":1,"completedAt":${if (it <= 8) "\"2026-11-01\"" else null},"rows":[]}""")) }
                }
            }.toString())
        }.path).start().apply { signIn() }
        launch()
        val list = activity.findViewById<RecyclerView>(R.id.rvItems)
        // Scrolls 700 px three times, with a wait after each step, and returns the rows that are
        // attached at the end, which are views the list has reused.
        fun scrolled() = list.run { repeat(3) { scrollBy(0, 700); waitUntil("the scroll", activity) { true } }; children.toList() }
        click(R.id.btnChecklists)
        row("Morning check").performClick()
        row("Step 1")
        // After scrolling, no reused row may still show a photo button carried over from another
        // row.
        assertTrue(scrolled().none { it.findViewById<View>(R.id.fabPhoto).isShown })
        activity.onBackPressed()
        row("Check 1")
        // The completed checklists are the first eight. Rows in view after scrolling must not keep
        // their green background.
        assertTrue(scrolled().none { it.findViewById<CardView>(R.id.cvContainer).cardBackgroundColor.defaultColor == activity.getColor(R.color.material_green400) })
    }

    @Test
    fun aLongPressedPhotoIsShownEnlarged() {
        click(R.id.btnChecklists)
        row("Morning check").performClick()
        row("Tyres inflated").findViewById<View>(R.id.fabPhoto).performClick()
        // Long-pressing a photo opens an AlertDialog whose custom frame holds an ImageView. The
        // drawable arrives later, hence the wait.
        row("Delete").findViewById<View>(R.id.ivPhoto).performLongClick()
        val custom = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<FrameLayout>(android.R.id.custom)
        waitUntil("the enlarged photo", activity) { (custom.getChildAt(0) as ImageView).drawable != null }
    }

    @Test
    fun aDeletedChecklistLeavesTheList() {
        click(R.id.btnChecklists)
        row("Oil service").findViewById<View>(R.id.fabDelete).performClick()
        // Waiting for Morning check as well makes sure the list has been redrawn and is not simply
        // empty.
        waitUntil("the list without it", activity) { findRow("Oil service") == null && findRow("Morning check") != null }
    }

    @Test
    fun aTemplateIsRenamedAndAnotherDeleted() {
        click(R.id.btnTemplates)
        row("Winter preparation").findViewById<View>(R.id.fabEdit).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etTemplateName).setText("Winter check")
        // The rename goes through the dialog's positive button. The row with the new name must
        // then appear.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        row("Winter check")
        row("Oil service").findViewById<View>(R.id.fabDelete).performClick()
        waitUntil("the list without it", activity) { findRow("Oil service") == null && findRow("Winter check") != null }
    }
}
