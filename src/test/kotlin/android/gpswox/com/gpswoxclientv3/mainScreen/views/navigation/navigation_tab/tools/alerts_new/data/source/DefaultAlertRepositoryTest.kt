/*
 * Checks that the alerts repository keeps its cache in the app database in step with a local
 * tracking server. Each test signs in, empties every database table and takes a repository from
 * the application's provider. updateAlerts and the change calls run under runBlocking.
 * cachedAlerts reads the observed cache until a predicate over its contents holds, and results are
 * compared as whole ResultWrapper values.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source

import android.gpswox.com.gpswoxclientv3.awaitValue
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertlist.model.cache.AlertCacheEntity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.ResultWrapper
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.utils.database.AppDatabase
import kotlinx.coroutines.runBlocking
import net.alexandroid.shpref.ShPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trackingserver.TrackingServer

@RunWith(RobolectricTestRunner::class)
class DefaultAlertRepositoryTest {

    private val server = TrackingServer().start()
    private lateinit var repository: AlertsRepository

    @Before
    fun setUp() {
        server.signIn()
        val app = MainApplication.instance
        // clearAllTables runs on a separate thread that is joined at once, so setup goes on only
        // after the cache is empty.
        Thread { AppDatabase.getDatabase(app).clearAllTables() }.apply { start(); join() }
        repository = app.alertsRepositoryProvider.get()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The cast assumes a Success value. An Error observed while waiting fails with
     * ClassCastException instead of a clear message. The default predicate accepts whatever list
     * is observed.
     */
    private fun cachedAlerts(matches: (List<AlertCacheEntity>) -> Boolean = { true }) =
        (repository.observeAlerts().awaitValue { matches((it as ResultWrapper.Success).data) } as ResultWrapper.Success).data

    @Test
    fun updateAlertsCachesTheServersList() {
        runBlocking { repository.updateAlerts() }

        val cached = cachedAlerts { it.isNotEmpty() }
        assertEquals(server.alerts().map { it.id to it.name }, cached.map { it.id to it.name })
    }

    @Test
    fun statusChangeReachesServerAndCache() {
        runBlocking { repository.updateAlerts() }
        // An active alert is picked so that setting active to 0 is a real change.
        val alert = cachedAlerts { it.isNotEmpty() }.first { it.active == 1 }

        // The entity is changed in place, and changeAlertStatus is handed the object that already
        // carries the new status.
        alert.active = 0
        val result = runBlocking { repository.changeAlertStatus(alert) }

        assertEquals(ResultWrapper.Success(Unit), result)
        assertEquals(0, server.alerts().first { it.id == alert.id }.active)
        // The predicate waits until the cached copy shows active 0, rather than taking the first
        // value observed.
        assertEquals(0, cachedAlerts { list -> list.first { it.id == alert.id }.active == 0 }.first { it.id == alert.id }.active)
    }

    @Test
    fun deleteReachesServerAndCache() {
        runBlocking { repository.updateAlerts() }
        val alert = cachedAlerts { it.isNotEmpty() }.first()

        runBlocking { repository.deleteAlertItem(alert) }

        assertEquals(emptyList<Int>(), server.alerts().filter { it.id == alert.id })
        assertEquals(emptyList<AlertCacheEntity>(), cachedAlerts { list -> list.none { it.id == alert.id } }.filter { it.id == alert.id })
    }

    @Test
    fun serverErrorsSurfaceAsErrorsAndLeaveTheCache() {
        runBlocking { repository.updateAlerts() }
        val alert = cachedAlerts { it.isNotEmpty() }.first()

        // copy keeps every other field and only swaps in an id the server answers with "Alert not
        // found".
        val deleted = runBlocking { repository.deleteAlertItem(alert.copy(id = 999)) }
        // Overwriting the stored hash makes the next listing call fail with the server's "Wrong
        // user hash" error.
        ShPref.put("user_hash_key_api", "not-a-hash")
        val listed = runBlocking { repository.updateAlerts() }

        assertEquals(ResultWrapper.Error("Alert not found"), deleted)
        assertEquals(ResultWrapper.Error("Wrong user hash"), listed)
        // Neither failed call changes the cache, so its size still equals the server's list.
        assertEquals(server.alerts().size, cachedAlerts().size)
    }
}
