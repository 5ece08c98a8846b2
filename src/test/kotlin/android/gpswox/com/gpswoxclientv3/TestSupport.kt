package android.gpswox.com.gpswoxclientv3

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import net.alexandroid.shpref.ShPref
import org.robolectric.Shadows.shadowOf
import trackingserver.TrackingServer

/**
 * Signs the app in to the server the way a login leaves it.
 */
fun TrackingServer.signIn() {
    ShPref.put("base_app_url", apiUrl)
    ShPref.put("user_hash_key_api", userHash)
}

/**
 * Runs the main looper until the condition holds, as background work finishes.
 */
fun waitUntil(what: String, condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("Timed out waiting for $what")
}

fun <T> LiveData<T>.awaitValue(matches: (T) -> Boolean = { true }): T {
    var value: T? = null
    val observer = Observer<T> { value = it }
    observeForever(observer)
    try {
        waitUntil("a LiveData value") { value?.let(matches) == true }
        return value!!
    } finally {
        removeObserver(observer)
    }
}
