/*
 * Robolectric tests run SetupActivity against a running TrackingServer. Each test gets its screen
 * from open, which signs in and waits until the timezone value shows the loaded setup data.
 * Choices go through pick for alert-dialog lists and through dialog for tagged DialogFragments,
 * and save waits for the toast that reports the server's answer. Results are read in three places:
 * the shared view model's setupSaveObject, ShPref, and the server itself, read back over HTTP with
 * served and savedUser.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main.TimezoneSortComparator
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.main.UnitsOfDistanceSortComparator
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.Timezone
import android.gpswox.com.gpswoxclientv3.models.setup.edit_setup_data.UnitsOfDistance
import android.gpswox.com.gpswoxclientv3.settleMainLooper
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.alexandroid.shpref.ShPref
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import trackingserver.TrackingServer
import java.net.URL

/**
 * Setup: its settings, dialogs and lists against the server stand-in, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class SetupActivityTest {

    private val server = TrackingServer().start()

    @After
    fun tearDown() = server.stop()

    private fun open(): SetupActivity {
        // Sign-in sits inside open, so a test that opens the screen a second time signs in again
        // before building the new activity.
        server.signIn()
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        waitUntil("the setup data", setup) { setup.findViewById<TextView>(R.id.tvTimezoneValue).text.isNotEmpty() }
        return setup
    }

    /**
     * A plain GET on the API URL with the call name and user hash as query. readText returns the
     * whole body, and an HTTP error status surfaces as an IOException.
     */
    private fun served(call: String) = URL("${server.apiUrl}$call?user_api_hash=${server.userHash}").readText()

    /**
     * The user settings as the server now holds them, under items.user of get_setup_data. A
     * missing key throws rather than returning null.
     */
    private fun savedUser(): JsonObject = JsonParser().parse(served("get_setup_data")).asJsonObject["items"].asJsonObject["user"].asJsonObject

    private fun text(setup: SetupActivity, id: Int) = setup.findViewById<TextView>(id).text.toString()

    /**
     * A depth-first search for the first TextView whose text equals the given string exactly. It
     * returns null if there is none, so callers tap rows and radio labels by their visible title.
     */
    private fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    /** Opens a card's choice list and taps the titled row. */
    private fun pick(setup: SetupActivity, card: Int, title: String) {
        setup.findViewById<View>(card).performClick()
        val list = ShadowAlertDialog.getLatestAlertDialog().listView
        // first throws NoSuchElementException when no row matches. getItem is compared with a
        // String through equals, so the adapter's items must be the titles themselves.
        list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it) == title }, 0)
    }

    private fun dialog(setup: SetupActivity, tag: String): View {
        // isShown is true only once the view is attached and it and all its ancestors are visible,
        // so the dialog's contents can be used.
        waitUntil("the $tag", setup) { (setup.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view?.isShown == true }
        return setup.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun save(setup: SetupActivity) {
        // Clearing old toasts makes the wait end only on the toast from this save.
        ShadowToast.reset()
        setup.findViewById<View>(R.id.fabSave).performClick()
        waitUntil("the server's answer", setup) { ShadowToast.getLatestToast() != null }
    }

    @Test
    fun chosenSettingsAreSavedAndShownOnReopening() {
        val setup = open()
        assertEquals("UTC+02:00", text(setup, R.id.tvTimezoneValue))
        pick(setup, R.id.cvBtnTimezone, "UTC+03:00")
        pick(setup, R.id.cvBtnWeekdaysStartDay, "Sunday")
        pick(setup, R.id.cvBtnUnitsOfDistance, "Mile")
        pick(setup, R.id.cvBtnUnitsOfCapacity, "Gallon")
        pick(setup, R.id.cvBtnUnitsOfAltitude, "Feet")
        assertEquals("Mile", text(setup, R.id.tvUnitsOfDistanceValue))
        // Choosing Mile also stores mph as the speed unit before anything is saved.
        assertEquals("mph", ShPref.getString("speed_unit_selected"))
        save(setup)
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        // A successful save closes the screen.
        assertTrue(setup.isFinishing)
        val user = savedUser()
        // The server keeps ids and unit codes, not the titles picked, for example Mile is stored
        // as "mi".
        assertEquals(listOf("16", "7", "mi", "gl", "ft"), listOf("timezone_id", "week_start_day", "unit_of_distance", "unit_of_capacity", "unit_of_altitude").map { user[it].asString })
        // After saving, the devices call reports speeds per hour in mph.
        assertTrue(served("get_devices").contains("\"distance_unit_hour\":\"mph\""))
        val again = open()
        assertEquals(listOf("UTC+03:00", "Sunday", "Mile", "Gallon", "Feet"),
            listOf(R.id.tvTimezoneValue, R.id.tvWeekdaysValue, R.id.tvUnitsOfDistanceValue, R.id.tvUnitsOfCapacityValue, R.id.tvUnitsOfAltitudeValue).map { text(again, it) })
    }

    @Test
    fun refusedSaveShowsTheServersMessageAndStays_exitSavesNothing() {
        val setup = open()
        // The sms tab holds the gateway button. Saving the gateway dialog with GET writes the
        // lowercase "get" into setupSaveObject.
        setup.findViewById<View>(R.id.sms).performClick()
        setup.findViewById<View>(R.id.btnSmsGateway).performClick()
        val gateway = dialog(setup, "smsGatewayDialog")
        gateway.withText("GET")!!.performClick()
        gateway.findViewById<View>(R.id.fabSmsGatewaySave).performClick()
        assertEquals("get", setup.sharedViewModel.setupSaveObject.request_method)
        save(setup)
        // The server refuses a get gateway with no URL. Its message shows as the toast and the
        // screen stays open.
        assertEquals("SMS gateway URL is required", ShadowToast.getTextOfLatestToast())
        assertFalse(setup.isFinishing)
        setup.findViewById<View>(R.id.fabExit).performClick()
        assertTrue(setup.isFinishing)
        // Exit closes without saving, so the server still has its earlier method, "server".
        assertEquals("server", savedUser()["request_method"].asString)
    }

    @Test
    fun eachGatewayMethodShowsItsFormAndSetsWhatIsSaved() {
        val setup = open()
        // Read once. The later assertions depend on each dialog save writing into this same object
        // rather than replacing it.
        val saved = setup.sharedViewModel.setupSaveObject
        fun method(title: String): View {
            setup.findViewById<View>(R.id.btnSmsGateway).performClick()
            return dialog(setup, "smsGatewayDialog").also { it.withText(title)!!.performClick() }
        }
        setup.findViewById<View>(R.id.sms).performClick()
        method("POST").apply {
            findViewById<View>(R.id.cvBtnEncodingSelect).performClick()
            // Position 1 of the encoding list gives "json", as the assertion below shows.
            ShadowAlertDialog.getLatestAlertDialog().listView.let { it.performItemClick(null, 1, 0) }
            findViewById<CheckBox>(R.id.cbEnableAuth).isChecked = true
            findViewById<EditText>(R.id.etAuthUsername).setText("sms")
            findViewById<EditText>(R.id.etAuthPassword).setText("secret")
            findViewById<EditText>(R.id.etSmsGatewayUrl).setText("https://sms.example/send")
            findViewById<View>(R.id.fabSmsGatewaySave).performClick()
        }
        assertEquals(listOf("post", "json", "sms", "secret", "https://sms.example/send"),
            listOf(saved.request_method, saved.encoding, saved.username, saved.password, saved.sms_gateway_url))
        method("Plivo").apply {
            findViewById<EditText>(R.id.etAuthID).setText("id1")
            // An empty token is kept as an empty string, not dropped.
            findViewById<EditText>(R.id.etAuthToken).setText("")
            findViewById<View>(R.id.fabSmsGatewaySave).performClick()
        }
        assertEquals(listOf("plivo", "id1", ""), listOf(saved.request_method, saved.auth_id, saved.auth_token))
        method("SMS gateway app").apply {
            assertEquals("Sms queue count: 2", findViewById<TextView>(R.id.tvQueueCount).text.toString())
            // Unchecking the app gateway clears the method to an empty string.
            findViewById<CheckBox>(R.id.cbEnableSmsGateway).isChecked = false
            findViewById<View>(R.id.fabSmsGatewaySave).performClick()
        }
        assertEquals("", saved.request_method)
        save(setup)
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        // Switching methods does not clear earlier fields: the server keeps POST's "json" encoding
        // and Plivo's "id1" beside the empty method.
        assertEquals(listOf("", "json", "id1"), listOf("request_method", "encoding", "auth_id").map { savedUser()[it].asString })
    }

    @Test
    fun dstNoneAutomaticAndExactSetWhatIsSaved_exactNeedsBothDates() {
        val setup = open()
        val saved = setup.sharedViewModel.setupSaveObject
        fun dst(type: Int): View {
            setup.findViewById<View>(R.id.cvBtnDaylightSavingTime).performClick()
            return dialog(setup, "dstDialog").also { it.findViewById<View>(type).performClick() }
        }
        // Exact needs both dates. With only the start filled, saving shows a toast, leaves the
        // dialog open and keeps the loaded "automatic" type.
        dst(R.id.rbExact).apply {
            findViewById<EditText>(R.id.etDateFrom).setText("03-29 03:00")
            findViewById<View>(R.id.fabDstSave).performClick()
            assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast())
            assertTrue(isShown)
            assertEquals("automatic", saved.dst_type)
            findViewById<EditText>(R.id.etDateTo).setText("10-25 04:00")
            findViewById<View>(R.id.fabDstSave).performClick()
        }
        assertEquals(listOf("exact", "03-29 03:00", "10-25 04:00"), listOf(saved.dst_type, saved.date_from, saved.date_to))
        dst(R.id.rbAutomatic).apply {
            // Picking a country under automatic sets its id, 3 for "Latvia".
            withText("Latvia")!!.performClick()
            findViewById<View>(R.id.fabDstSave).performClick()
        }
        assertEquals("automatic" to 3, saved.dst_type to saved.dst_country_id)
        dst(R.id.rbNone).findViewById<View>(R.id.fabDstSave).performClick()
        assertEquals("none", saved.dst_type)
    }

    @Test
    fun objectListsShowTheServersItemsAndPageOnScroll() {
        val setup = open()
        // The objects tab holds the buttons for the server-backed lists.
        setup.findViewById<View>(R.id.objects).performClick()
        fun list(button: Int): RecyclerView {
            setup.findViewById<View>(button).performClick()
            // Every list opens under the same tag, so the previous one is dismissed first and
            // findFragmentByTag returns the new dialog.
            return dialog(setup, "detailedSetupList").findViewById(R.id.rcDialogRc)
        }
        fun firstRow(list: RecyclerView): String {
            waitUntil("the list", setup) { list.childCount > 0 }
            return (list.getChildAt(0) as TextView).text.toString()
        }
        // Each button paired with the first row its list should show.
        listOf(R.id.btnObjectGroups to "Vans", R.id.btnEvents to "gt06", R.id.btnGprsTemplates to "Engine stop", R.id.btnSmsTemplates to "Status")
            .forEach { (button, first) -> assertEquals(first, firstRow(list(button))); (setup.supportFragmentManager.findFragmentByTag("detailedSetupList") as DialogFragment).dismiss() }
        val drivers = list(R.id.btnDrivers)
        assertEquals("Jonas", firstRow(drivers))
        val scroll = dialog(setup, "detailedSetupList").findViewById<NestedScrollView>(R.id.nsvDialogRoot)
        // Each scroll to the bottom may load a page. The third scroll leaves the count at 45, and
        // the request count below shows only three fetches were made in all.
        listOf(40, 45, 45).forEach { count ->
            scroll.scrollTo(0, scroll.getChildAt(0).height)
            settleMainLooper(listOf(scroll.rootView))
            waitUntil("$count drivers", setup) { drivers.adapter!!.itemCount == count }
        }
        assertEquals(3, server.requests().count { it.contains("get_user_drivers") })
    }

    @Test
    fun languageIsStoredAndRestartsTheApp_appInfoIsCopied() {
        val setup = open()
        setup.findViewById<View>(R.id.cvBtnLanguage).performClick()
        // Position 1 of the language list stores "es".
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lvLanguage).performItemClick(null, 1, 0)
        assertEquals("es", ShPref.getString("app_language"))
        // The change restarts the app: the recorded intent targets the launch activity, and its
        // flags must be exactly FLAG_ACTIVITY_CLEAR_TOP.
        val restart = shadowOf(setup).nextStartedActivity
        assertEquals(setup.packageManager.getLaunchIntentForPackage(setup.packageName)!!.component, restart.component)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.flags)
        // A newly opened screen runs with the stored Spanish locale.
        assertEquals("es", open().resources.configuration.locales[0].language)
        setup.findViewById<View>(R.id.cvBtnAppInfo).performClick()
        assertEquals("App info copied", ShadowToast.getTextOfLatestToast())
        // App info goes to the system clipboard. Only the start of its text is checked.
        val clip = (setup.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        assertTrue(clip.startsWith("Tracker client"))
    }

    @Test
    fun comparatorsPutTheSavedChoiceFirstAndKeepTheOthersInOrder() {
        // The comparator puts the saved id first and keeps the other items in their existing
        // order, so "nm" moves ahead of "km" and "mi".
        val units = mutableListOf(UnitsOfDistance("km", "Kilometer"), UnitsOfDistance("mi", "Mile"), UnitsOfDistance("nm", "Nautical mile"))
        units.sortWith(UnitsOfDistanceSortComparator("nm"))
        assertEquals(listOf("nm", "km", "mi"), units.map { it.id })
        val zones = mutableListOf(Timezone(1, "a"), Timezone(2, "b"), Timezone(3, "c"))
        // With id 9 in none of the items, no item is put first and the order stays as it was.
        zones.sortWith(TimezoneSortComparator(9))
        assertEquals(listOf(1, 2, 3), zones.map { it.id })
    }
}
