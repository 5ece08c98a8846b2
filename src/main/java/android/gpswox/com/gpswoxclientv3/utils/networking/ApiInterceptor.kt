package android.gpswox.com.gpswoxclientv3.utils.networking

import net.alexandroid.shpref.ShPref
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Sends each API call to the server address stored at login (ShPref "base_app_url") and adds
 * the user's API hash (ShPref "user_hash_key_api"), both read per request, so a new login changes
 * them at once. A call that already names its server or hash keeps them.
 */
class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var url = chain.request().url
        if (url.host == PLACEHOLDER_HOST) {
            val base = ShPref.getString("base_app_url").toHttpUrlOrNull() ?: throw IOException("No server address")
            url = base.resolve(url.encodedPath.removePrefix("/api/") + (url.encodedQuery?.let { "?$it" } ?: ""))!!
        }
        val hash = ShPref.getString("user_hash_key_api")
        if (url.queryParameter("user_api_hash") == null && hash.isNotEmpty()) {
            url = url.newBuilder().addQueryParameter("user_api_hash", hash).build()
        }
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }

    companion object {
        const val PLACEHOLDER_HOST = "server.invalid"
        const val PLACEHOLDER_URL = "http://$PLACEHOLDER_HOST/api/"
    }
}
