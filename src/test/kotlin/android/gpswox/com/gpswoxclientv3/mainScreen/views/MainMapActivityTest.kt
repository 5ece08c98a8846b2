/*
 * Exercises the main map screen under Robolectric against a signed-in local TrackingServer, at a
 * fixed phone-sized qualifier. setUp builds the activity and waits until the map has markers, so
 * every test starts with devices loaded. The helpers reach the map through the MapFragment's
 * mGoogleMap and the shared view model through the activity's ViewModelProviders scope. drawerPage
 * opens the navigation drawer on one page, and toggle flips a map utility through the view model.
 * The tests cover drawer lists, back handling, notifications, device visibility, push tokens,
 * logout, refetches, recreation, device info pages, POI and tail drawing.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.notifications.ui.NotificationsFragment
import android.gpswox.com.gpswoxclientv3.mainScreen.viewsModels.MainFragmentsSharedViewModel
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.awaitValue
import android.gpswox.com.gpswoxclientv3.login.views.LoginActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.map.MapFragment
import android.gpswox.com.gpswoxclientv3.rowTexts
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.utils.adapters.NotificationsAdapter
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import net.alexandroid.shpref.ShPref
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
import org.robolectric.annotation.Config
import trackingserver.TrackingServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class MainMapActivityTest {

    private val server = TrackingServer().start()
    private lateinit var activity: MainMapActivity
    private val drawer get() = activity.findViewById<DrawerLayout>(R.id.drawer)
    /**
     * Cast to MapFragment, so this throws if the container holds any other fragment. mGoogleMap is
     * read each time it is used, not cached.
     */
    private val map get() = (activity.supportFragmentManager.findFragmentById(R.id.mapFragmentContainer) as MapFragment).mGoogleMap

    @Before
    fun setUp() {
        server.signIn()
        activity = Robolectric.buildActivity(MainMapActivity::class.java).setup().get()
        waitUntil("the devices on the map", activity) { map.markers.isNotEmpty() }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Gets the view model scoped to the activity, so the view model calls in the tests act on that
     * shared instance and not on a new one.
     */
    private val viewModel get() = ViewModelProviders.of(activity).get(MainFragmentsSharedViewModel::class.java)

    /**
     * Waits for the utilities list and picks the entry whose imageId is the given drawable.
     * Calling this twice on the same utility is used to switch it on and then off.
     */
    private fun toggle(utility: Int) = viewModel.updateUtilitiesSelections(viewModel.mapUtilitiesList.awaitValue().first { it.imageId == utility })

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * The condition always holds, so this only gives waitUntil its one pass before the test reads
     * the screen again.
     */
    private fun settle() = waitUntil("the screen to settle", activity) { true }

    /**
     * Sets the page before waiting for the drawer to open. Page 0 holds the menu buttons, 1 the
     * groups and 2 the devices, which is why callers pass list for page 0.
     */
    private fun drawerPage(index: Int, list: Int = R.id.rvList): RecyclerView {
        click(R.id.fabNavigationDrawer)
        activity.findViewById<ViewPager>(R.id.vpNavigation).currentItem = index
        waitUntil("the drawer", activity) { drawer.isDrawerOpen(GravityCompat.START) }
        val pager = activity.findViewById<ViewPager>(R.id.vpNavigation)
        // ViewPager keeps neighbouring pages as children too. The page whose left edge equals the
        // pager's scrollX is the one in view, and that page is where the list is found.
        return (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }.findViewById(list)
    }

    @Test
    fun theDrawerTabsListTheSeededDevicesAndGroups() {
        assertEquals(server.devices().map { it.name }.sorted(), drawerPage(2).rowTexts(R.id.tvDeviceName).sorted())
        // Group rows keep the server's order, so this list is compared without sorting, unlike the
        // device names above.
        assertEquals(listOf("Ungrouped", "Vans"), drawerPage(1).rowTexts(R.id.tvGroupName))
    }

    @Test
    fun backUnwindsDrawersSheetAndBottomNavigation() {
        val devices = drawerPage(2)
        activity.onBackPressed()
        waitUntil("the drawer to close", activity) { !drawer.isDrawerOpen(GravityCompat.START) }

        // Tapping a device row selects it. Choosing the info tab then expands the bottom sheet in
        // flContainer.
        devices.getChildAt(0).performClick()
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomNavigation.selectedItemId = R.id.deviceInfoFragment
        val sheet = BottomSheetBehavior.from(activity.findViewById<FrameLayout>(R.id.flContainer))
        waitUntil("the info sheet", activity) { sheet.state == BottomSheetBehavior.STATE_EXPANDED }

        activity.onBackPressed()
        waitUntil("the sheet to close", activity) { sheet.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertEquals(View.VISIBLE, bottomNavigation.visibility)
        // With the sheet collapsed, this back press only makes the bottom navigation INVISIBLE and
        // leaves the activity running.
        activity.onBackPressed()
        settle()
        assertEquals(View.INVISIBLE, bottomNavigation.visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTappedNotificationClosesTheDrawerAndMarksTheMap() {
        click(R.id.fabNotificationsDrawer)
        // Notifications open in the END drawer. The navigation pages use the START drawer.
        waitUntil("the notifications", activity) { drawer.isDrawerOpen(GravityCompat.END) }
        val events = activity.findViewById<View>(R.id.flNotificationsContainer).findViewById<RecyclerView>(R.id.rvList)
        waitUntil("the events", activity) { events.childCount > 0 }

        // The event is read from the adapter before the click, so its coordinates can be matched
        // against the marker whose info window is shown afterwards.
        val event = (events.adapter as NotificationsAdapter).currentList[0]
        events.getChildAt(0).performClick()

        waitUntil("the drawer to close", activity) { !drawer.isDrawerOpen(GravityCompat.END) }
        assertEquals(LatLng(event.latitude!!, event.longitude!!), map.infoWindowMarker.position)
    }

    @Test
    fun theDeviceSwitchHidesItOnServerAndMap() {
        val devices = drawerPage(2)
        // Picks the row by its visible name and not by position, since the order of the device
        // rows is not checked.
        val row = (0 until devices.childCount).map { devices.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvDeviceName).text == "Van 1" }

        row.findViewById<View>(R.id.rbDeviceSelect).performClick()

        waitUntil("the device to leave the map", activity) { map.markers.none { it.title == "Van 1" } }
        // Switching the device off is expected both to remove its marker and to store active = 0
        // on the server.
        assertEquals(0, server.devices().first { it.name == "Van 1" }.active)
    }

    @Test
    fun theNewPushTokenIsSentOnce() {
        // Building the screen registers exactly one token for the user on the server.
        waitUntil("the token", activity) { server.tokens(server.email).size == 1 }

        // A second screen for the same user must not send the token again. Both screens share the
        // stored fcm_token_key.
        val again = Robolectric.buildActivity(MainMapActivity::class.java).setup().get()
        waitUntil("the second screen's devices", again) { true }

        assertEquals(1, server.tokens(server.email).size)
        assertEquals(server.currentToken(server.email), ShPref.getString("fcm_token_key"))
    }

    @Test
    fun logOutSendsTheLogoutKeyForTheUserAndOpensLogin() {
        // Page 0 keeps its buttons in rcMenuButtons and not in the default rvList.
        val buttons = drawerPage(0, R.id.rcMenuButtons)
        val logOut = (0 until buttons.childCount).map { buttons.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvMenuItemTitle).text == "Log out" }

        logOut.performClick()

        // On logout the server receives the literal logoutkey as the user's latest token, the
        // login screen starts, and the stored user hash is cleared.
        waitUntil("the logout key", activity) { server.tokens(server.email).lastOrNull() == "logoutkey" }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
        assertEquals("", ShPref.getString("user_hash_key_api"))
    }

    @Test
    fun aRenamedGroupShowsItsNewTitleOnceTheDevicesAreFetchedAgain() {
        val groups = drawerPage(1)
        // The server's groups JSON is edited under a lock on the server object, so the change does
        // not interleave with the server's own work on that data.
        synchronized(server) { server.groups.map { it.asJsonObject }.first { it["title"].asString == "Vans" }.addProperty("title", "Delivery vans") }
        // Nothing else would pick up the rename. Only this explicit fetch brings the new title to
        // the already open groups page.
        viewModel.fetchDevices()
        waitUntil("the new title", activity) { groups.rowTexts(R.id.tvGroupName) == listOf("Ungrouped", "Delivery vans") }
    }

    @Test
    fun aRecreatedScreenKeepsOneNotificationsList() {
        val controller = Robolectric.buildActivity(MainMapActivity::class.java).setup()
        // After recreate, exactly one NotificationsFragment may be held. A count of two means
        // creation added one on top of the restored one.
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is NotificationsFragment })
    }

    @Test
    fun aDeviceWithNoEventsServicesOrSensorsShowsNoneOfThePreviousDevice() {
        val devices = drawerPage(2)
        val van = (0 until devices.childCount).map { devices.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvDeviceName).text == "Van 1" }
        van.performClick()
        // The selected Van 1 is kept so it can be selected again later, after the bare device has
        // cleared the lists.
        val selected = viewModel.observeSelectedDevice().value!!
        // A device with no events, services or sensors, used to check that lists are emptied and
        // not left showing Van 1's data.
        val bare = Device().apply { id = 5; name = "Car 5"; online = "offline" }
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)

        bottomNavigation.selectedItemId = R.id.deviceInfoFragment
        // Van 1 has one service row. The services page is only looked up once the info tab exists,
        // hence the safe call.
        waitUntil("the services", activity) { activity.findViewById<RecyclerView>(R.id.rvServices)?.childCount == 1 }
        viewModel.setSelectedDevice(bare)
        waitUntil("no services", activity) { activity.findViewById<RecyclerView>(R.id.rvServices).childCount == 0 }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.tvNoServicessData, R.id.tvNoSensorsData).map { activity.findViewById<View>(it).visibility })

        viewModel.setSelectedDevice(selected)
        bottomNavigation.selectedItemId = R.id.deviceEventsFragment
        // The events list may not exist yet, so a missing view counts as zero rows.
        waitUntil("the events", activity) { activity.findViewById<RecyclerView>(R.id.rcDeviceEvents)?.childCount ?: 0 > 0 }
        viewModel.setSelectedDevice(bare)
        waitUntil("no events", activity) { activity.findViewById<View>(R.id.tvNoEvents).visibility == View.VISIBLE }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rcDeviceEvents).adapter!!.itemCount)
    }

    @Test
    fun withoutMapsTheAddressRowOpensItsStorePage() {
        drawerPage(2).getChildAt(0).performClick()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.deviceInfoFragment
        waitUntil("the device info", activity) { activity.findViewById<View>(R.id.llDeviceAddressContainer)?.hasOnClickListeners() == true }

        activity.findViewById<View>(R.id.llDeviceAddressContainer).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=com.google.android.apps.maps", null),
            listOf(opened.action, opened.dataString, opened.`package`))
    }

    @Test
    fun afterThePoisAreFetchedAgainTurningThemOffLeavesNoneOnTheMap() {
        // Counts markers by the two POI titles from the server's seed, so device markers are left
        // out of the count.
        fun poiMarkers() = map.markers.count { it.title == "Warehouse" || it.title == "Fuel station" }
        toggle(R.drawable.map_config_poi)
        waitUntil("the POIs", activity) { poiMarkers() == 2 }

        // Fetching the POIs again while they are shown must replace the markers and not add to
        // them. The request log reaching two get_user_map_icons calls marks that this refetch was
        // served.
        viewModel.fetchUserPois()
        waitUntil("the POIs fetched again", activity) { server.requests().count { "get_user_map_icons" in it } == 2 }
        settle()
        assertEquals(2, poiMarkers())
        // The second toggle switches the POIs off. Zero markers means no markers from the first
        // fetch were left orphaned on the map.
        toggle(R.drawable.map_config_poi)
        settle()
        assertEquals(0, poiMarkers())
    }

    @Test
    fun tailsSwitchedOnOffAndOnAgainQuicklyAreDrawnOnce() {
        // The screen is not considered ready until the POI list has a value and three tail
        // polylines exist.
        viewModel.observePoisList().awaitValue { it != null }
        waitUntil("the devices' tail lines", activity) { map.polylines.size == 3 }

        val tails = viewModel.mapUtilitiesList.awaitValue().first { it.imageId == R.drawable.map_config_tails }
        // Three quick calls flip the tails selection an odd number of times. The test then expects
        // three polylines with points and exactly three in total, so the flips must not leave
        // duplicate lines.
        repeat(3) { viewModel.updateUtilitiesSelections(tails) }
        waitUntil("the tails", activity) { map.polylines.count { it.points.isNotEmpty() } == 3 }
        settle()
        assertEquals(3, map.polylines.size)
    }
}
