/*
 * Robolectric tests run AlertsActivity against a TrackingServer: before each test the user signs
 * in and the activity is built. editSpeeding waits for the alert list, taps edit on the "Speeding"
 * row and waits until the form shows that alert's values. save fills the title and offline
 * duration, presses save and confirms the MaterialDialog. Results are checked on the screen list
 * and in server.alerts(), the alerts as the server holds them.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.rowTexts
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.texts
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import trackingserver.TrackingServer

@RunWith(RobolectricTestRunner::class)
class AlertsActivityTest {

    private val server = TrackingServer().start()
    private lateinit var activity: AlertsActivity

    @Before
    fun setUp() {
        server.signIn()
        activity = Robolectric.buildActivity(AlertsActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The list view is absent while the form shows. The nullable lookup and orEmpty then give an
     * empty list instead of throwing.
     */
    private fun names() = activity.findViewById<RecyclerView?>(R.id.tasksList)?.rowTexts(R.id.tvAlertName).orEmpty()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Edit on the "Speeding" row, then the form once the alert's values are in it. */
    private fun editSpeeding() {
        waitUntil("the alerts", activity) { names().isNotEmpty() }
        // The index in names() is used as a RecyclerView child index, and RecyclerView children
        // are only the rows currently laid out.
        activity.findViewById<RecyclerView>(R.id.tasksList).getChildAt(names().indexOf("Speeding")).findViewById<View>(R.id.fabEdit).performClick()
        // The device value becoming "2" is the sign that the alert's data has reached the form.
        waitUntil("the alert's form", activity) { activity.findViewById<TextView?>(R.id.tvSelectedDeviceValue)?.text?.toString() == "2" }
    }

    private fun save(name: String) {
        activity.findViewById<EditText>(R.id.etTaskTitle).setText(name)
        // Each save also sets the offline duration to 90.
        activity.findViewById<EditText>(R.id.etOfflineDuration).setText("90")
        activity.findViewById<View>(R.id.fabSave).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }

    @Test
    fun editOpensTheAlertsFormAndSaveChangesThatAlert() {
        editSpeeding()
        assertEquals(listOf("Speeding", "overspeed"), listOf(text(R.id.etTaskTitle), text(R.id.tvSelectedTypeValue)))
        assertTrue(activity.findViewById<CheckBox>(R.id.cbActive).isChecked)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvTypeValueHint).visibility)

        save("Speeding 90")
        // The edited name replaces "Speeding" in place, and "Depot exit" is left as it was.
        waitUntil("the changed list", activity) { names() == listOf("Speeding 90", "Depot exit") }
        val alert = server.alerts().single { it.id == 1 }
        // The edit is applied to alert 1, and the alert count stays at 2, so no new alert was
        // created.
        assertEquals(listOf("Speeding 90", "overspeed", listOf(1, 2)), listOf(alert.name, alert.type, alert.devices))
        assertEquals(2, server.alerts().size)
    }

    @Test
    fun anEditedAlertWithoutANameIsRefusedAndTheFormStays() {
        editSpeeding()
        save("")
        // texts() collects the texts of the whole window, so the refusal is found wherever it is
        // displayed.
        waitUntil("the server's refusal", activity) { "Name is required" in activity.window.decorView.texts() }
        assertEquals("", text(R.id.etTaskTitle))
        // The refused save leaves the server's name unchanged.
        assertEquals("Speeding", server.alerts().single { it.id == 1 }.name)
    }

    @Test
    fun backFromTheFormLeavesTheListsAddWorking() {
        editSpeeding()
        // Back from the form returns to the list. Add must then open a form with an empty title,
        // not one holding the edited alert.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the list", activity) { names().isNotEmpty() }
        activity.findViewById<View>(R.id.fabAdd).performClick()
        waitUntil("an empty form", activity) { activity.findViewById<TextView?>(R.id.etTaskTitle)?.text?.toString() == "" }
    }
}
