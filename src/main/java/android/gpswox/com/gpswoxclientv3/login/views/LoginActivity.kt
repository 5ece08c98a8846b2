/*
 * If an API hash is already stored, jumps straight to the map screen without showing a form.
 * Otherwise the form, prefilled from LoginDebugConstants, is checked when the button is tapped.
 * The address is stored in normalized form and the login request runs in the activity's coroutine
 * scope. The reply either stores the session values and opens the map, or shows an error in
 * tvLoginMessage.
 */
package android.gpswox.com.gpswoxclientv3.login.views

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.utils.constants.LoginDebugConstants
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.launch
import net.alexandroid.shpref.ShPref

/**
 * Signs the user in to a tracking server and keeps what the other screens read: the server's API
 * address, the user's API hash, e-mail and permissions. A user already signed in goes straight on.
 */
class LoginActivity : BaseActivity() {

    private val etServerAddress by lazy { findViewById<EditText>(R.id.etServerAddress) }
    private val etEmail by lazy { findViewById<EditText>(R.id.etEmail) }
    private val etPassword by lazy { findViewById<EditText>(R.id.etPassword) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before setContentView, so no form is laid out, and openMainScreen finishes this
        // activity.
        if (ShPref.getString("user_hash_key_api").isNotEmpty()) return openMainScreen()
        setContentView(R.layout.activity_login)
        // The debug address can be pointed elsewhere, e.g. at a server on this machine.
        etServerAddress.setText(System.getProperty("login.server") ?: LoginDebugConstants.DEBUG_IP_DOMAIN)
        etEmail.setText(LoginDebugConstants.DEBUG_EMAIL)
        etPassword.setText(LoginDebugConstants.DEBUG_PASSWORD)
        findViewById<TextView>(R.id.btnLogin).setOnClickListener { login() }
    }

    private fun login() {
        val address = etServerAddress.text.toString().trim()
        val email = etEmail.text.toString().trim()
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        val password = etPassword.text.toString()
        if (address.isEmpty() || email.isEmpty() || password.isEmpty()) return showMessage(getString(R.string.error_fill_all_fields))
        // Stored before the request is made, and left in place if the login fails.
        ShPref.put("base_app_url", apiUrl(address))
        lifecycleScope.launch {
            // lifecycleScope cancels the request if the activity is destroyed first.
            val result = MainApplication.instance.networkingManager.login(email, password)
            when (result) {
                is NetworkResponse.Success -> {
                    // Once the hash is stored, the check in onCreate skips this screen on later
                    // starts.
                    ShPref.put("user_hash_key_api", result.body.user_api_hash)
                    ShPref.put("user_email", email)
                    // Stored as JSON only when the server sends it; otherwise any value left from
                    // an earlier login stays.
                    result.body.permissions?.checklist_qr_code?.let { ShPref.put("key_checklist_qr_code", Gson().toJson(it)) }
                    openMainScreen()
                }
                is NetworkResponse.NetworkError -> showMessage(getString(R.string.error_server_unreachable))
                else -> showMessage(result.errorMessage)
            }
        }
    }

    private fun showMessage(message: String?) {
        findViewById<TextView>(R.id.tvLoginMessage).text = message
    }

    private fun openMainScreen() {
        startActivity(Intent(this, MainMapActivity::class.java))
        // Finishing takes the login screen off the back stack, so back from the map does not
        // return here.
        finish()
    }

    companion object {
        /**
         * "host[:port]" becomes "http://host[:port]/api/"; a given scheme or /api is kept.
         */
        fun apiUrl(address: String): String {
            var url = address.trimEnd('/')
            if (!url.contains("://")) url = "http://$url"
            if (!url.endsWith("/api")) url += "/api"
            return "$url/"
        }
    }
}
