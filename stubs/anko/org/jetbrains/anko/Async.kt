// Stand-in for Anko (org.jetbrains.anko) async: doAsync on a background pool, uiThread back on the main looper.
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService =
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { r ->
        Thread(r, "anko-async").apply { isDaemon = true }
    }

/** Runs [task] on a background thread; a throwable it raises is printed, not rethrown. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}

/** Runs [f] on the main thread (inline when already there); false if the receiver is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) f(ref) else Handler(Looper.getMainLooper()).post { f(ref) }
    return true
}
