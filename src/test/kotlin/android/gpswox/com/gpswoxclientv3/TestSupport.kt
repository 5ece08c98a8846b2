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

/** View animations that ran to their end and were ended on their view. */
private val endedAnimations = java.util.Collections.newSetFromMap(java.util.WeakHashMap<android.view.animation.Animation, Boolean>())

/**
 * Lets 100 ms pass on the main looper and moves drawer, pager and scroll animations on, as drawing
 * a frame would. Robolectric runs view animations but never ends them on their view, as a drawn
 * frame does (a refresh spinner reports its end there): that is done here too.
 */
fun settleMainLooper(windows: List<android.view.View>) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    endedAnimations.removeAll { !it.hasEnded() }
    fun android.view.View.frame() {
        computeScroll()
        animation?.takeIf { isShown && it.hasEnded() && endedAnimations.add(it) }?.let {
            if (!it.fillAfter) clearAnimation()
            android.view.View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(this)
        }
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).frame()
    }
    windows.forEach { it.frame(); it.dispatchScrollChanged() }
    Thread.sleep(20)
}

/**
 * Tells the window's scroll listeners of a scroll since the last frame, as ViewRootImpl's draw does.
 */
private fun android.view.View.dispatchScrollChanged() {
    val info = android.view.View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(this) ?: return
    val changed = info.javaClass.getDeclaredField("mViewScrollChanged").apply { isAccessible = true }
    if (!changed.getBoolean(info)) return
    changed.setBoolean(info, false)
    android.view.ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(viewTreeObserver)
}

/** The texts of the view and of every view inside it, in layout order. */
fun android.view.View.texts(): List<String> =
    if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? android.widget.TextView)?.text?.toString())

/** The text of the view with this id in each shown row that has one. */
fun androidx.recyclerview.widget.RecyclerView.rowTexts(id: Int) =
    (0 until childCount).mapNotNull { getChildAt(it).findViewById<android.widget.TextView>(id)?.text?.toString() }

/**
 * Runs the main looper until the condition holds, as background work finishes.
 */
fun waitUntil(what: String, activity: android.app.Activity? = null, condition: () -> Boolean) {
    repeat(300) {
        settleMainLooper(listOfNotNull(activity?.window?.decorView))
        if (condition()) return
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
