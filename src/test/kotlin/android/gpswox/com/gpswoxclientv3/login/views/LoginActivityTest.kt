/*
 * Drives the login screen under Robolectric against a local TrackingServer that each test instance
 * starts. openLogin points the activity at that server through the login.server system property
 * and then builds it, logIn fills the fields and clicks the button, and message reads the status
 * text. tearDown stops the server and clears the property, so no later test inherits the address.
 * The tests cover three cases: a good login that stores the session values and opens the map,
 * refused logins that stay on the screen, and an already signed-in user who is sent on at once.
 */
package android.gpswox.com.gpswoxclientv3.login.views

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import net.alexandroid.shpref.ShPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import trackingserver.TrackingServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val server = TrackingServer().start()

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("login.server")
    }

    private fun openLogin(): LoginActivity {
        // The property has to be set before buildActivity, because setup() creates the activity
        // right away and the address must already be there.
        System.setProperty("login.server", "127.0.0.1:${server.port}")
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun LoginActivity.logIn(password: String, address: String? = null) {
        // A null address leaves the server field as the activity filled it, so only the password
        // and the click change.
        address?.let { findViewById<EditText>(R.id.etServerAddress).setText(it) }
        findViewById<EditText>(R.id.etPassword).setText(password)
        findViewById<TextView>(R.id.btnLogin).performClick()
    }

    private fun LoginActivity.message() = findViewById<TextView>(R.id.tvLoginMessage).text.toString()

    @Test
    fun loginStoresWhatTheAppReadsAndOpensTheMap() {
        val login = openLogin()
        login.logIn(server.password)

        waitUntil("the map screen", login) { login.isFinishing }
        assertEquals(MainMapActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertEquals(server.apiUrl, ShPref.getString("base_app_url"))
        assertEquals(server.userHash, ShPref.getString("user_hash_key_api"))
        assertEquals(server.email, ShPref.getString("user_email"))
        assertEquals(true, Gson().fromJson(ShPref.getString("key_checklist_qr_code"), Map::class.java)["view"])
    }

    @Test
    fun refusedLoginsStayWithAMessage() {
        val login = openLogin()

        // An empty password is refused on the device itself. The message is checked at once, with
        // no wait, and this attempt never reaches the server, as the request log below confirms.
        login.logIn("")
        assertEquals(login.getString(R.string.error_fill_all_fields), login.message())

        login.logIn("not-the-password")
        waitUntil("the refusal", login) { login.message() == "Wrong email or password" }

        // Port 1 on the loopback address is not this server, so the attempt fails with the
        // unreachable message. The server's log therefore holds only the wrong-password request.
        login.logIn(server.password, "127.0.0.1:1")
        waitUntil("the network error", login) { login.message() == login.getString(R.string.error_server_unreachable) }

        assertEquals(listOf("POST /api/login"), server.requests())
        assertEquals("", ShPref.getString("user_hash_key_api"))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun aSignedInUserGoesStraightToTheMap() {
        // The server is signed in before the activity is built, so the screen is expected to start
        // the map and finish during setup, with no input.
        server.signIn()
        val login = openLogin()

        assertEquals(MainMapActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertEquals(true, login.isFinishing)
    }
}
