/*
 * Runs the app as an interactive console. run() starts a local TrackingServer, publishes its
 * address, launches the launcher activity, then loops: settle, print the screen, read a command,
 * act. Robolectric records the activities an app starts but does not run them, so this class keeps
 * its own back stack of ActivityControllers. settle() builds each requested activity through
 * start(), tears down finishing ones and routes their results through callers. find and matches
 * locate views by id name or text in the topmost window; tap, hold, type, pull and back turn
 * commands into view calls or synthetic events.
 */
package android.gpswox.com.gpswoxclientv3

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.provider.MediaStore
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import trackingserver.TrackingServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The app's start: runs the tracking-server stand-in and the app's launcher activity under
 * Robolectric, prints the visible screen and takes one command a line, as a phone would take taps.
 * It only does the host's part (starting activities, passing taps and keys); the app does the rest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class AppConsole {

    /**
     * Controllers in start order; the last one is the foreground activity, and an empty stack ends
     * the command loop.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    /**
     * Throws on an empty stack, which is why the loop and settle check isEmpty before anything
     * reads top.
     */
    private val top get() = stack.last().get()

    /** Activities started for a result: the activity that asked and the intent it asked with. */
    private val callers = mutableMapOf<Activity, Pair<Activity, Intent>>()

    /** The app's latest request for an image from outside the app (gallery or camera), which `pick` answers. */
    private var imageRequest: Pair<Activity, Intent>? = null

    /**
     * Being a JUnit test lets Robolectric's runner build the Android environment; main below runs
     * it as a program.
     */
    @Test
    fun run() {
        // Animation frames wait for the console's time steps, as on a screen, instead of moving the clock on themselves.
        ShadowChoreographer.setPaused(true)
        // The port comes from -Dport and defaults to 8090; a non-numeric value makes toInt throw
        // before anything starts.
        val server = TrackingServer().start(System.getProperty("port", "8090").toInt())
        // Set before the first activity starts, so the app sees the server's host and port from
        // its first screen on.
        System.setProperty("login.server", "127.0.0.1:${server.port}")
        println("Server: ${server.apiUrl}  account: ${server.email} / ${server.password}")
        println("Commands: tap <id|text>[#n], hold <id|text>[#n], type <id> <text|date|time>, scroll [id], pull <id>, back, pick <file>, png <file>, quit")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The !! fails if the package has no launcher activity.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (stack.isNotEmpty()) {
            settle()
            if (stack.isEmpty()) break
            printScreen()
            // Cleared after printing, so each toast appears on one screen only.
            ShadowToast.reset()
            // End of input (null) leaves the loop as quit does.
            val line = readLine()?.trim() ?: break
            // A command with no argument gets an empty rest, e.g. "back" gives ("back", "").
            val (command, rest) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (command) {
                "tap" -> find(rest)?.let { tap(it) } ?: println("No \"$rest\" on screen")
                "hold" -> find(rest)?.let { view -> generateSequence(view) { it.parent as? View }.firstOrNull { it.isLongClickable }?.performLongClick() }
                    ?: println("No \"$rest\" on screen")
                "scroll" -> (if (rest.isEmpty()) windows().reversed().flatMap { visible(it) }.firstOrNull { it.canScrollVertically(1) } else find(rest))
                    ?.let { if (it is android.widget.AbsListView) it.scrollListBy(it.height) else it.scrollBy(0, it.height) } ?: println("Nothing to scroll")
                "pull" -> find(rest)?.let { pull(it) } ?: println("No \"$rest\" on screen")
                "type" -> rest.split(" ", limit = 2).let { type(find(it[0]), it.getOrElse(1) { "" }) ?: println("No field ${it[0]}") }
                "back" -> windows().last().let { window ->
                    if (window === top.window.decorView) top.onBackPressed()
                    else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                }
                "pick" -> if (!File(rest).isFile) println("No file $rest") else imageRequest?.let { (activity, intent) ->
                    imageRequest = null
                    // The request is cleared before answering, so a second pick without a new
                    // request prints "No image was asked for".
                    shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(rest).absoluteFile)))
                } ?: println("No image was asked for")
                "png" -> png(File(rest.ifEmpty { "screen.png" }))
                "quit" -> break
                else -> println("? $line")
            }
        }
        // Reached on quit, end of input, or when the app finishes its last activity.
        server.stop()
    }

    /**
     * A requestCode of -1 marks a plain start, for which no result is routed back.
     */
    private fun start(intent: Intent, requestCode: Int = -1) {
        val caller = stack.lastOrNull()?.get()
        // An implicit intent is only printed, never launched. If it is an image action sent for a
        // result, it is kept for pick; for example, GET_CONTENT with request code 5 sets
        // imageRequest.
        val component = intent.component ?: return println("(opens ${intent.action} ${intent.type ?: intent.data ?: ""} outside the app)").also {
            if (caller != null && requestCode >= 0 && intent.action in imageActions) imageRequest = caller to intent
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        // The covered activity is paused and stopped, as on a device, before the new one is
        // created.
        stack.lastOrNull()?.pause()?.stop()
        // setup() runs create, start, resume and makes the window visible.
        stack.add(Robolectric.buildActivity(type, intent).setup())
        // Keyed by the new activity, so its result can find the asker when it finishes.
        if (caller != null && requestCode >= 0) callers[top] = caller to intent
    }

    private val imageActions = setOf(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT, Intent.ACTION_CHOOSER, Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_IMAGE_CAPTURE)

    /** True while the app's worker threads run: an HTTP call on OkHttp's pool, or a task on the anko or coroutine pools. */
    private fun appBusy() = Thread.getAllStackTraces().keys.any { thread ->
        thread.name.startsWith("OkHttp http") ||
            (thread.name.startsWith("anko-async") || thread.name.startsWith("DefaultDispatcher-worker")) && thread.state == Thread.State.RUNNABLE
    }

    /**
     * Lets the app's server calls, background work and animations finish, then starts the activities
     * it asked for, hands the finished ones' results back and drops them with their dialogs.
     */
    private fun settle() {
        var screen = ""
        var unchanged = 0
        var moving = 0
        var rounds = 0
        // Ends after 5 quiet rounds with no screen change, after 20 changes, or after 600 rounds.
        // Each round idles the looper 100 ms and sleeps 20 ms.
        while (unchanged < 5 && moving < 20 && rounds++ < 600) {
            // Measured before this round's looper run, so work that ends during the run still
            // counts as busy once.
            val busy = appBusy() || windows().any { it.animating() }
            settleMainLooper(windows())
            while (true) {
                // Each start is taken from the for-result queue, which carries its request code
                // (-1 for a plain start). The matching plain-queue entry is then dropped so the
                // two queues stay in step. top moves with each start, so activities a new one
                // starts in onCreate are picked up too.
                val started = shadowOf(top).nextStartedActivityForResult ?: break
                shadowOf(top).nextStartedActivity
                start(started.intent, started.requestCode)
            }
            // Finishing activities are removed wherever they sit in the stack, not only at the
            // top.
            stack.filter { it.get().isFinishing }.forEach {
                stack.remove(it)
                val finished = it.get()
                // Read before destroy. closeAll then drops dialog windows still attached under
                // that token, so windows() stops listing them.
                val token = finished.window.attributes.token
                it.pause().stop().destroy()
                if (token != null) WindowManagerGlobal.getInstance().closeAll(token, null, null)
                // Delivers whatever the finished activity passed to setResult.
                callers.remove(finished)?.let { (caller, intent) ->
                    shadowOf(caller).receiveResult(intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
                }
                // The new top is resumed unless it is finishing too; the same forEach handles it
                // next.
                stack.lastOrNull()?.let { previous -> if (!previous.get().isFinishing) previous.start().resume() }
            }
            // The app closed its last activity, so there is nothing left to print.
            if (stack.isEmpty()) return
            val now = screenText()
            when {
                // While work is still running, an unchanged screen does not count as quiet.
                busy -> unchanged = 0
                now == screen -> unchanged++
                else -> { unchanged = 0; moving++ }
            }
            screen = now
        }
    }

    /**
     * The top activity's window and the dialogs over it.
     */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        val below = stack.dropLast(1).map { it.get().window.decorView }
        // Dialogs belong to an activity through its window token, so this also hides dialogs of
        // covered activities. The rest of the code treats the last root as the topmost window.
        val belowTokens = stack.dropLast(1).mapNotNull { it.get().window.attributes.token }
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }
            .filter { it.isShown && it !in below && (it.layoutParams as? WindowManager.LayoutParams)?.token !in belowTokens }
    }

    /**
     * Pre-order walk that skips hidden subtrees and views clipped wholly off screen.
     */
    private fun visible(root: View): List<View> {
        val all = mutableListOf<View>()
        fun walk(view: View) {
            if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
            all.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return all
    }

    /**
     * Ids with no resource entry, such as generated ones, make the lookup throw, and these views
     * are treated as having no id.
     */
    private fun idName(view: View) = if (view.id > 0) try {
        view.resources.getResourceEntryName(view.id)
    } catch (e: Exception) {
        null
    } else null

    private fun printScreen() = print(screenText())

    private fun screenText() = buildString {
        appendLine("---- ${top.javaClass.simpleName}")
        ShadowToast.getLatestToast()?.let { appendLine("  (toast) ${ShadowToast.getTextOfLatestToast()}") }
        windows().forEach { root ->
            visible(root).forEach { view ->
                val id = idName(view)
                // A blank TextView shows its hint instead, and newlines are flattened so each view
                // stays on one line.
                val text = (view as? TextView)?.let { tv -> tv.text.takeIf { it.isNotBlank() } ?: tv.hint }?.toString()?.replace("\n", " ")
                when {
                    view is EditText -> appendLine("  {${id}} $text")
                    view is DatePicker -> appendLine("  {$id} %04d-%02d-%02d".format(view.year, view.month + 1, view.dayOfMonth))
                    view is TimePicker -> appendLine("  {$id} %02d:%02d".format(view.hour, view.minute))
                    // Checkables print as [name] (x) or ( ), named by id, else by text.
                    view is CompoundButton || view is CheckedTextView -> appendLine("  [${id ?: text}] ${if ((view as Checkable).isChecked) "(x)" else "( )"} ${text ?: ""}")
                    (view.isClickable || view.isLongClickable) && (id != null || text != null) -> appendLine("  [${id ?: text}] ${text ?: view.contentDescription ?: ""}")
                    // Plain text is bracketed when an ancestor is clickable, since tap climbs to
                    // that ancestor.
                    text != null && view !is ViewGroup -> appendLine(if (clickable(view).isClickable) "  [$text]" else "  $text")
                }
            }
        }
    }

    /** The view with that id or text in the topmost window that has one; `name#n` is the n-th of them. */
    private fun find(what: String): View? = matches(what).firstOrNull()
        ?: Regex("(.+)#(\\d+)").matchEntire(what)?.destructured?.let { (name, n) -> matches(name).getOrNull(n.toInt() - 1) }

    /**
     * Scans windows topmost first and returns the first window with any match. Within a window, id
     * matches win over text matches. "Save#2" fails the literal search, then picks the second
     * "Save".
     */
    private fun matches(what: String): List<View> = windows().reversed().map { root ->
        visible(root).filter { idName(it) == what }.ifEmpty { visible(root).filter { (it as? TextView)?.text?.toString() == what } }
    }.firstOrNull { it.isNotEmpty() }.orEmpty()

    /**
     * True while any view animation in the subtree has not ended.
     */
    private fun View.animating(): Boolean = animation?.hasEnded() == false || this is ViewGroup && (0 until childCount).any { getChildAt(it).animating() }

    /** Drags a finger from the top of the view down by half its height, as a pull to refresh does. */
    private fun pull(view: View) {
        // With height 400, the finger goes from 1 px below the top down to 201 px in 10 moves of
        // 20 px, along the horizontal centre.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f, at[1] + 1f + step * view.height / 20f, 0)
            .let { view.rootView.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, 10)
    }

    /** Fills a field, or sets a date picker to yyyy-MM-dd or a time picker to HH:mm, as a finger would. */
    private fun type(view: View?, text: String): Unit? = when (view) {
        is EditText -> view.setText(text)
        is DatePicker -> text.split("-").map { it.toInt() }.let { (year, month, day) -> view.updateDate(year, month - 1, day) }
        is TimePicker -> text.split(":").map { it.toInt() }.let { (hour, minute) -> view.hour = hour; view.minute = minute }
        else -> null
    }

    /** Taps the view, or the first clickable view or list item that holds it, as a finger would. */
    private fun tap(view: View) {
        // List rows are often not clickable themselves, so a row inside an AdapterView gets
        // performItemClick at its position instead of a click on the container.
        var v: View = view
        while (!v.isClickable && v.parent is View) {
            (v.parent as? AdapterView<*>)?.let { list ->
                val position = list.getPositionForView(v)
                list.performItemClick(v, position, list.getItemIdAtPosition(position))
                return
            }
            v = v.parent as View
        }
        v.performClick()
    }

    /**
     * Same climb as tap but ignores AdapterView, so it is used only for marking text as tappable.
     */
    private fun clickable(view: View): View {
        var v: View = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return v
    }

    /**
     * Draws the topmost window at its laid-out size; real pixels come from the NATIVE graphics
     * mode.
     */
    private fun png(file: File) {
        val root = windows().last()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    /**
     * Runs the test class through JUnitCore, prints any failure traces, and exits 0 on success or
     * 1 otherwise.
     */
    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppConsole::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
