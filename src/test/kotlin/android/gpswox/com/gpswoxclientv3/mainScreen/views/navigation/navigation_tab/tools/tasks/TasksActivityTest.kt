/*
 * Tests the task screens and their shared view model against a local tracking server. The activity
 * tests read the list through the adapter and through titles(). The add test starts
 * AddTaskActivity from the intent the list screen launched and hands the result back by hand. The
 * pager test calls getAllTasks on a bare view model. It checks that pages of ten and then three
 * arrive, that a further call asks for nothing more, and that a filter replaces the list.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks

import android.app.Activity
import android.app.AlertDialog
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.awaitValue
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.addTask.AddTaskActivity
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import trackingserver.TrackingServer

@RunWith(RobolectricTestRunner::class)
class TasksActivityTest {

    private val server = TrackingServer().start()

    @After
    fun tearDown() = server.stop()

    /**
     * An unset list reads as empty, so titles() gives an empty list before the first load instead
     * of throwing.
     */
    private fun TasksActivity.titles() = sharedViewModel.observerAllTaskList().value.orEmpty().map { it.title }

    @Test
    fun theFilterListsOnlyMatchingTasks() {
        server.signIn()
        val tasks = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        // Ten items are taken as the first page.
        waitUntil("the first page", tasks) { tasks.adapter.itemCount == 10 }

        tasks.findViewById<View>(R.id.fabFilter).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.etFilterTitle).setText("deliver")
        dialog.findViewById<EditText>(R.id.etFilterInvoiceNumber).setText("INV-100")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The title and invoice filters applied together leave five tasks, and their titles are
        // checked in list order.
        waitUntil("the filtered tasks", tasks) { tasks.adapter.itemCount == 5 }
        assertEquals(listOf("Deliver medicine", "Deliver fuel cans", "Deliver spare parts", "Deliver office chairs", "Deliver pallets to Kaunas"),
            tasks.titles())
    }

    @Test
    fun anAddedTaskIsListedAndATaskWithoutTitleIsRefused() {
        server.signIn()
        val tasks = Robolectric.buildActivity(TasksActivity::class.java).setup().get()
        tasks.findViewById<View>(R.id.fabAdd).performClick()
        // The fab starts AddTaskActivity for a result. The same intent both builds that activity
        // and is passed back with its result.
        val intent = shadowOf(tasks).nextStartedActivityForResult.intent
        val add = Robolectric.buildActivity(AddTaskActivity::class.java, intent).setup().get()

        add.findViewById<View>(R.id.fabSave).performClick()
        // Saving without a title is refused with the error_task_title toast.
        assertEquals(add.getString(R.string.error_task_title), ShadowToast.getTextOfLatestToast())

        add.findViewById<EditText>(R.id.etTitle).setText("Deliver a piano")
        add.findViewById<EditText>(R.id.etInvoiceNumber).setText("INV-2001")
        add.findViewById<View>(R.id.fabSave).performClick()
        waitUntil("the saved task", add) { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)

        // The two activities are built separately, so RESULT_OK is handed to the list screen here.
        // The reloaded list is then expected to show the new task first.
        shadowOf(tasks).receiveResult(intent, Activity.RESULT_OK, null)
        waitUntil("the reloaded list", tasks) { tasks.titles().firstOrNull() == "Deliver a piano" }
        // Fourteen server tasks are the thirteen that the pager test lists plus the one added
        // here.
        assertEquals(14, server.tools.tasks.size)
    }

    @Test
    fun thePagerLoadsEachPageOnceUpToTheLastAndAFilterStartsAgain() {
        server.signIn()
        val viewModel = TasksSharedViewModel()
        viewModel.getAllTasks()
        // The first call gives ten tasks and the second extends them to thirteen, so each page is
        // added to the list.
        viewModel.observerAllTaskList().awaitValue { it.size == 10 }
        viewModel.getAllTasks()
        viewModel.observerAllTaskList().awaitValue { it.size == 13 }
        viewModel.getAllTasks()
        // isLoading turning false marks that the third call, made after the short last page, has
        // settled.
        waitUntil("nothing more") { !viewModel.isLoading() }
        // Three calls are expected to make only two get_tasks requests, so the pager asks for
        // nothing after a page shorter than ten.
        assertEquals(2, server.requests().count { it.contains("get_tasks") })

        // A filter starts again and replaces the list, so the wait is for fewer than the thirteen
        // tasks loaded before. The second filter is left empty.
        viewModel.getFilteredTasks("pick", "")
        assertEquals(listOf("Pick up tyres", "Pick up samples", "Pick up laptops", "Pick up returns"),
            viewModel.observerAllTaskList().awaitValue { it.size < 13 }.map { it.title })
    }
}
