/*
 * Checks which server and hash the app's networking manager uses, with two local tracking servers
 * running side by side. After signing in to one server and then the other, each call must reach
 * the server signed in last, with that server's hash. A call given its own URL and hash must keep
 * them. With the stored preferences cleared, a call comes back as a NetworkError.
 */
package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.signIn
import kotlinx.coroutines.runBlocking
import net.alexandroid.shpref.ShPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trackingserver.TrackingServer

@RunWith(RobolectricTestRunner::class)
class ApiInterceptorTest {

    private val first = TrackingServer().start()
    private val second = TrackingServer().start()
    /**
     * A getter, so each use reads the current networkingManager of MainApplication.instance.
     */
    private val api get() = MainApplication.instance.networkingManager

    @After
    fun tearDown() {
        first.stop()
        second.stop()
    }

    @Test
    fun callsGoToTheStoredServerWithTheStoredHash() {
        first.signIn()
        runBlocking { api.getAlertList() }
        second.signIn()
        runBlocking { api.getAlertList() }

        // Each server sees only its own request, so the second sign-in redirected the later call.
        assertEquals(listOf("GET /api/get_alerts?user_api_hash=${first.userHash}"), first.requests())
        assertEquals(listOf("GET /api/get_alerts?user_api_hash=${second.userHash}"), second.requests())
    }

    @Test
    fun aCallNamingItsServerAndHashKeepsThem() {
        second.signIn()
        val result = runBlocking { api.updateToken(first.apiUrl + "fcm_token", first.userHash, "token-1") }

        assertTrue(result is NetworkResponse.Success)
        assertEquals(listOf("token-1"), first.tokens(first.email))
        // The server signed in last gets no request, because the explicit URL and hash win over
        // the stored ones.
        assertEquals(emptyList<String>(), second.requests())
    }

    @Test
    fun noServerAddressIsANetworkError() {
        ShPref.clear()
        assertTrue(runBlocking { api.getAlertList() } is NetworkResponse.NetworkError)
    }
}
