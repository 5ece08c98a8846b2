package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.alexandroid.shpref.ShPref

/**
 * Calls no screen waits for.
 */
object FreeRequestCallers {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Sends the push token for the signed-in user; "logoutkey" tells the server to drop it. The
     * server and hash are read now, so the call still goes out for this user if a logout clears
     * them right after. A token the server took is stored, so it is not sent again.
     */
    fun updateTokenServerRequest(token: String) {
        val url = ShPref.getString("base_app_url") + "fcm_token"
        val hash = ShPref.getString("user_hash_key_api")
        scope.launch {
            val result = MainApplication.instance.networkingManager.updateToken(url, hash, token)
            if (result is NetworkResponse.Success && token != "logoutkey") ShPref.put("fcm_token_key", token)
        }
    }
}
