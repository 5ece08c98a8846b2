/*
 * Robolectric tests drive the history screens against a TrackingServer: signIn runs before each
 * test and the server is stopped after it. One test picks a device and period in
 * HistorySelectActivity and reads back the JSON it hands on. The other tests open
 * HistoryDetailsActivity with open, which puts a Gson-encoded DeviceHistoryData under the "data"
 * extra. They then reach the map, route and log tabs through shown, which switches the bottom
 * navigation and waits for the tab's fragment. Because screens load asynchronously, every check
 * waits through waitUntil, and open must run before shown or googleMap, since both read the
 * lateinit activity.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.repositorys.Local.LocalMapActivityData
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.HistoryDetailsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.log.LogFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.route.RouteFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.map.HistoryMapFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select.HistorySelectActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.setup.SetupActivity
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.rowTexts
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import net.alexandroid.shpref.ShPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import trackingserver.TrackingServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class HistoryTest {

    /**
     * The server starts when the instance is built, and JUnit builds a new instance per test
     * method, so each test has its own server, which tearDown stops.
     */
    private val server = TrackingServer().start()
    /**
     * yyyy-MM-dd is the date form the expected screen texts and the request fields are built from.
     * today and yesterday are fixed once, when the instance is built.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd")
    private val today = day.format(Calendar.getInstance().time)
    private val yesterday = day.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time)
    /**
     * Assigned only by open. Reading it before any open call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: HistoryDetailsActivity
    private lateinit var controller: ActivityController<HistoryDetailsActivity>

    @Before
    fun setUp() = server.signIn()

    @After
    fun tearDown() = server.stop()

    /**
     * Asks for a whole day on one date, 00:00 to 23:59, and setup() takes the activity through
     * create, start and resume.
     */
    private fun open(device: Int, date: String = today) {
        val data = HistorySelectActivity.DeviceHistoryData().apply { device_id = device; from_date = date; from_time = "00:00"; to_date = date; to_time = "23:59" }
        controller = Robolectric.buildActivity(HistoryDetailsActivity::class.java, Intent().putExtra("data", Gson().toJson(data))).setup()
        activity = controller.get()
    }

    /** The tab's screen once it shows; null selects none, for the one already shown. */
    private inline fun <reified T : Fragment> shown(tab: Int? = null): T {
        // Setting selectedItemId goes through the bottom navigation's selection handling, which
        // navigates the host to that tab.
        tab?.let { activity.findViewById<BottomNavigationView>(R.id.navBottomHistory).selectedItemId = it }
        val host = activity.supportFragmentManager.findFragmentById(R.id.historyNavigationFragmentContainer) as NavHostFragment
        // Until the navigation finishes, the primary fragment can still be the previous tab. The
        // safe cast gives null for the wrong type, so the wait keeps going until a T with a view
        // is there.
        waitUntil("the screen", activity) { (host.childFragmentManager.primaryNavigationFragment as? T)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    /**
     * A depth-first search that returns the view itself if it is a ListView, else the first
     * ListView among its descendants, else null. It finds a dialog's list without knowing its id.
     */
    private fun View.list(): ListView? =
        this as? ListView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }

    @Test
    fun aPickedDeviceAndPeriodAreWhatTheSearchAsksFor() {
        // Two devices, so the pick of position 1 can be told apart from the default first one.
        val devices = mutableListOf(Device().apply { id = 1; name = "Van 1" }, Device().apply { id = 2; name = "Van 2" })
        val dao = LocalMapActivityData(ApplicationProvider.getApplicationContext()).devicesDao
        // The save runs on its own thread, and join blocks until it ends, so the devices are
        // stored before HistorySelectActivity is built and reads them.
        thread { dao.saveAllIndividualDevices(devices) }.join()
        val select = Robolectric.buildActivity(HistorySelectActivity::class.java).setup().get()
        val button = select.findViewById<View>(R.id.cvBtnSelectDevice)
        // The device button gets its click listener only once the stored devices are loaded, so
        // hasOnClickListeners is the readiness signal.
        waitUntil("the stored devices", select) { button.hasOnClickListeners() }

        button.performClick()
        val list = ShadowDialog.getLatestDialog().window!!.decorView.list()!!
        assertEquals(listOf("Van 1", "Van 2"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        // Position 1 is "Van 2". The view and id arguments are placeholders the click does not
        // need.
        list.performItemClick(null, 1, 1L)
        // Picking the start opens a date dialog and then a time dialog. After each confirm, idle
        // runs the queued main-looper work, so the next dialog exists before getLatestDialog reads
        // it.
        select.findViewById<View>(R.id.cvBtnSelectDateFrom).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }
            updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
            updateTime(8, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Search starts HistoryDetailsActivity. Robolectric records the intent instead of
        // launching it, and nextStartedActivity returns it below.
        select.findViewById<View>(R.id.fabSearch).performClick()

        assertEquals("Van 2", select.findViewById<TextView>(R.id.tvSelectedDeviceName).text.toString())
        assertEquals("$yesterday 08:30", select.findViewById<TextView>(R.id.tvSelectedDateFromValue).text.toString())
        val data = Gson().fromJson(shadowOf(select).nextStartedActivity.getStringExtra("data"), HistorySelectActivity.DeviceHistoryData::class.java)
        // Only the start was changed, so the end keeps its default of today at 23:59, for example
        // "2" to "$yesterday 08:30 … $today 23:59".
        assertEquals(listOf("2", yesterday, "08:30", today, "23:59"), data.run { listOf("$device_id", from_date, from_time, to_date, to_time) })
    }

    @Test
    fun theTimelineListsTheDrivesAndStopsInOrderAndATapZoomsTheMapToOne() {
        open(1)
        val first = googleMap(shown<HistoryMapFragment>())
        // Titled markers are the route's status points. Seven of them matches the seven timeline
        // rows checked next.
        waitUntil("the route's status markers", activity) { first.markers.count { it.title != null } == 7 }
        val list = shown<RouteFragment>(R.id.routeFragment).requireView().findViewById<RecyclerView>(R.id.rcHistoryTimeline)
        waitUntil("the timeline", activity) { list.childCount == 7 }
        // The first three texts are compared whole, "Drive…" rows become "Drive", and from the
        // fourth row on only the first word is kept. "Stop 2h 8min" is checked exactly, but a
        // later "Stop …" only as "Stop".
        assertEquals(listOf("Stop 1h 45min", "Drive", "Stop 2h 8min", "Drive", "Stop", "Drive", "Stop"), list.rowTexts(android.R.id.text1).map { if (it.startsWith("Drive")) "Drive" else it }.let { it.take(3) + it.drop(3).map { t -> t.substringBefore(" ") } })
        // text2 holds each row's start as full date and time, for example "06:00" becomes "$today
        // 06:00:00".
        assertEquals(listOf("06:00", "07:45", "07:57", "10:05", "10:23", "11:05", "11:20").map { "$today $it:00" }, list.rowTexts(android.R.id.text2))

        // Row 1 is the first drive. Tapping it switches to the map tab, so the map is fetched
        // again from the fragment shown afterwards.
        list.getChildAt(1).performClick()
        val map = googleMap(shown<HistoryMapFragment>())
        // The zoom is compared exactly with 15f. The target is the point the camera centres on for
        // that drive.
        waitUntil("the map zoomed to the drive", activity) { map.cameraPosition.zoom == 15f }
        assertEquals(LatLng(54.6872, 25.2797), map.cameraPosition.target)
    }

    @Test
    fun theMapDrawsTheRouteAndPlaysItBack() {
        // Stored before open, so the map screen reads mph when it formats playback speed.
        ShPref.put("speed_unit_selected", "mph")
        open(1)
        val fragment = shown<HistoryMapFragment>()
        val map = googleMap(fragment)
        fun text(id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()
        fun tap(id: Int) = fragment.requireView().findViewById<View>(id).performClick()
        // Seven polylines and seven titled markers mark a drawn route. The three untitled markers
        // asserted next are counted apart from them.
        waitUntil("the route", activity) { map.polylines.size == 7 && map.markers.count { it.title != null } == 7 }
        assertEquals(3, map.markers.count { it.title == null })

        // Playing fills the info panel. Its time text starting with today shows a playback moment
        // is displayed.
        tap(R.id.fabPlay)
        waitUntil("the playback", activity) { text(R.id.tvDeviceMomentDateTime).startsWith(today) }
        assertTrue(text(R.id.tvDeviceMomentSpeed).matches(Regex("\\d+ mph")))
        tap(R.id.fabStop)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.llInfoContainer).visibility)
        // After stop, the map holds exactly the route's 3 + 7 markers, so stopping leaves no extra
        // playback marker behind.
        assertEquals(3 + 7, map.markers.size)
        tap(R.id.fabPlay)
        // idleFor moves the looper's clock 80 seconds ahead and runs the delayed playback steps
        // due in that time. The last moment shown is 13:00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(80))
        assertEquals("$today 13:00:00", text(R.id.tvDeviceMomentDateTime))
        tap(R.id.fabPause)
        // Paused first, so the plus button's zoom step is the only change and must add exactly 1.
        val zoom = map.cameraPosition.zoom
        tap(R.id.fabPlus)
        assertEquals(zoom + 1, map.cameraPosition.zoom)
    }

    @Test
    fun theLogShowsTheSummaryAndLoadsMessagesPageByPageToTheLast() {
        open(1)
        val log = shown<LogFragment>(R.id.logFragment).requireView()
        val list = log.findViewById<RecyclerView>(R.id.rcLog)
        fun text(id: Int) = log.findViewById<TextView>(id).text.toString()
        // The summary fields fill with the first page. Both are awaited, so the five texts below
        // are read only once they are set.
        waitUntil("the first page", activity) { list.adapter!!.itemCount == 20 && text(R.id.tvTopSpeed).isNotEmpty() }
        assertEquals(listOf("27.68 km", "40 kph", "45min", "6h 15min", "2.76 l"),
            listOf(R.id.tvDistanceSum, R.id.tvTopSpeed, R.id.tvMoveDuration, R.id.tvStopDuration, R.id.tvFuelConsumption).map(::text))

        val scroll = log.findViewById<NestedScrollView>(R.id.nsvLogContainer)
        // Each scroll to the end asks for the next page. The first adds 10 rows, 20 to 30.
        scrollDown(scroll)
        waitUntil("the next page", activity) { list.adapter!!.itemCount == 30 }
        scrollDown(scroll)
        // On the second scroll the loading indicator goes away with no new rows. The request count
        // then shows only two pages were ever fetched.
        waitUntil("the end of the log", activity) { log.findViewById<View>(R.id.pbLoading).visibility == View.GONE }
        assertEquals(30, list.adapter!!.itemCount)
        assertEquals(2, server.requests().count { it.contains("get_history_messages") })

        // Tapping a row opens a dialog with that message's time and speed, here the one at 07:00
        // with speed 0.
        list.getChildAt(1).performClick()
        waitUntil("the message", activity) { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Time: $today 07:00:00\nSpeed: 0 kph", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun afterChoosingMilesInSetupTheLogGivesMilesAndMph() {
        // Each call opens a fresh HistoryDetailsActivity, so the second call shows the log as
        // formatted after the units change.
        fun log(): Pair<List<String>, String> {
            open(1)
            val log = shown<LogFragment>(R.id.logFragment).requireView()
            val list = log.findViewById<RecyclerView>(R.id.rcLog)
            fun text(id: Int) = log.findViewById<TextView>(id).text.toString()
            waitUntil("the first page", activity) { list.adapter!!.itemCount == 20 && text(R.id.tvTopSpeed).isNotEmpty() }
            // Row 3's tvValue is that message's speed line.
            return listOf(text(R.id.tvDistanceSum), text(R.id.tvTopSpeed)) to list.getChildAt(3).findViewById<TextView>(R.id.tvValue).text.toString()
        }
        // Before any change, the log is in kilometres and kph.
        assertEquals(listOf("27.68 km", "40 kph") to "Speed: 13 kph", log())

        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        waitUntil("the setup data", setup) { setup.findViewById<TextView>(R.id.tvTimezoneValue).text.isNotEmpty() }
        setup.findViewById<View>(R.id.cvBtnUnitsOfDistance).performClick()
        // Position 1 of the distance-unit list is the choice that turns the log into miles, as the
        // last assertion shows.
        ShadowAlertDialog.getLatestAlertDialog().listView.performItemClick(null, 1, 0)
        setup.findViewById<View>(R.id.fabSave).performClick()
        // A toast appears once the server has answered the save.
        waitUntil("the save", setup) { ShadowToast.getLatestToast() != null }
        // The figures match the kilometre-to-mile ratio of about 0.6214: 27.68 km gives 17.20 mi,
        // 40 kph gives 25 mph, and 13 kph gives 8 mph.
        assertEquals(listOf("17.20 mi", "25 mph") to "Speed: 8 mph", log())
    }

    @Test
    fun aPeriodWithoutPositionsClosesTheScreenBeforeTheMapStartsItsObservers() {
        // Device 3 has no positions in the period, so the detail screen finishes itself. The loop
        // gives the server up to about 500 rounds of 10 ms, idling the looper each time, and stops
        // once the activity is finishing.
        open(3)
        // The empty answer is handled before the looper's clock reaches the map's delayed start.
        repeat(500) { if (!activity.isFinishing) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("NULL", ShadowToast.getTextOfLatestToast())
        // After destroy, advancing the clock one second runs any delayed work still queued, so
        // work that runs after the screen is gone is also part of this test.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Scrolls to the end and lets the next frame tell the scroll listeners. */
    private fun scrollDown(scroll: NestedScrollView) {
        // Child height minus viewport height is the lowest scroll position, for example a 2000 px
        // child in a 700 px view scrolls to y 1300.
        scroll.scrollTo(0, scroll.getChildAt(0).height - scroll.height)
        // dispatchOnScrollChanged is not public, so reflection calls it directly. The tree
        // observer's OnScrollChangedListeners hear of the scroll at once.
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(scroll.viewTreeObserver)
    }

    /**
     * getMapAsync hands the map to a callback, possibly later on the main looper. The local is
     * polled until the callback has set it.
     */
    private fun googleMap(fragment: Fragment): GoogleMap {
        var map: GoogleMap? = null
        fragment.requireView().findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        waitUntil("the map", activity) { map != null }
        return map!!
    }
}
