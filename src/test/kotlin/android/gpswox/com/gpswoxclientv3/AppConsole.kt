package android.gpswox.com.gpswoxclientv3

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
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

    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val top get() = stack.last().get()

    @Test
    fun run() {
        val server = TrackingServer().start(System.getProperty("port", "8090").toInt())
        System.setProperty("login.server", "127.0.0.1:${server.port}")
        println("Server: ${server.apiUrl}  account: ${server.email} / ${server.password}")
        println("Commands: tap <id|text>, type <id> <text>, scroll <id>, back, png <file>, quit")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (stack.isNotEmpty()) {
            settle()
            if (stack.isEmpty()) break
            printScreen()
            ShadowToast.reset()
            val line = readLine()?.trim() ?: break
            val (command, rest) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (command) {
                "tap" -> find(rest)?.let { v -> clickable(v).let { if (it is AdapterView<*>) it.tapRow(v) else it.performClick() } } ?: println("No \"$rest\" on screen")
                "type" -> rest.split(" ", limit = 2).let { (id, text) -> (find(id) as? EditText)?.setText(text) ?: println("No field $id") }
                "back" -> windows().last().let { if (it === top.window.decorView) top.onBackPressed() else it.dispatchKeyEvent(backKey) }
                "scroll" -> find(rest)?.let { it.scrollBy(0, it.height); ReflectionHelpers.callInstanceMethod<Unit>(it.viewTreeObserver, "dispatchOnScrollChanged") } ?: println("No \"$rest\" on screen")
                "png" -> png(File(rest.ifEmpty { "screen.png" }))
                "quit" -> break
                else -> println("?")
            }
        }
        server.stop()
    }

    private val backKey = android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK)

    private val requests = mutableMapOf<ActivityController<out Activity>, Pair<Intent, Int>>()

    private fun start(intent: Intent, requestCode: Int = -1) {
        val component = intent.component ?: return println("(opens ${intent.action} ${intent.data ?: ""} outside the app)")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        stack.lastOrNull()?.pause()?.stop()
        stack.add(Robolectric.buildActivity(type, intent).setup().also { requests[it] = intent to requestCode })
    }

    /**
     * Lets the app's background work and animations finish, then starts the activities it asked
     * for and drops the finished ones.
     */
    private fun settle() {
        var screen = ""
        var unchanged = 0
        while (unchanged < 5) {
            settleMainLooper(windows())
            stack.toList().forEach { controller ->
                val shadow = shadowOf(controller.get())
                while (true) shadow.nextStartedActivityForResult?.let { start(it.intent, it.requestCode) } ?: break
            }
            stack.filter { it.get().isFinishing }.forEach {
                stack.remove(it)
                it.pause().stop().destroy()
                val (intent, requestCode) = requests.remove(it)!!
                if (requestCode >= 0) stack.lastOrNull()?.let { p -> shadowOf(p.get()).receiveResult(intent, shadowOf(it.get()).resultCode, shadowOf(it.get()).resultIntent) }
                stack.lastOrNull()?.let { previous -> if (!previous.get().isFinishing) previous.start().resume() }
            }
            if (stack.isEmpty()) return
            val now = screenText()
            if (now == screen) unchanged++ else unchanged = 0
            screen = now
        }
    }

    /**
     * The top activity's window and the dialogs over it.
     */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm ->
        val below = stack.dropLast(1).map { it.get().window.decorView }
        wm.viewRootNames.mapNotNull { wm.getRootView(it) }.filter { it.isShown && it !in below }
    }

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
                val text = (view as? TextView)?.let { tv -> tv.text.takeIf { it.isNotBlank() } ?: tv.hint }?.toString()?.replace("\n", " ")
                when {
                    view is EditText -> appendLine("  {${id}} $text")
                    view is CompoundButton || view is CheckedTextView -> appendLine("  [${id ?: text}] ${if ((view as Checkable).isChecked) "(x)" else "( )"} ${text ?: ""}")
                    view.isClickable && (id != null || text != null) -> appendLine("  [${id ?: text}] ${text ?: view.contentDescription ?: ""}")
                    text != null && view !is ViewGroup -> appendLine(if (clickable(view).isClickable) "  [$text]" else "  $text")
                }
            }
        }
    }

    private fun find(what: String): View? = windows().reversed().firstNotNullOfOrNull { root ->
        visible(root).firstOrNull { idName(it) == what } ?: visible(root).firstOrNull { (it as? TextView)?.text?.toString() == what }
    }

    private fun clickable(view: View): View {
        var v: View = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return v
    }

    /**
     * A row of a list (a dialog's items) takes its tap through the list, as a finger's tap does.
     */
    private fun AdapterView<*>.tapRow(view: View) {
        var row = view
        while (row.parent !== this) row = row.parent as View
        val position = getPositionForView(row)
        performItemClick(row, position, getItemIdAtPosition(position))
    }

    private fun png(file: File) {
        val root = windows().last()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppConsole::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
