/*
 * Receives message lists from the shared view model. The observer ignores null and runs
 * MessagesFilterTask in the background through Anko's doAsync, with the fragment as receiver. The
 * task filters the list, then on the UI thread submits it to the fragment's adapter and hides the
 * loading bar.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.log

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.history.historyMessages.Data
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

internal class HistoryMessagesObserver(
    val fragment: LogFragment
): Observer<List<Data>> {

    override fun onChanged(data: List<Data>?) {
        if (data != null) {
            fragment.doAsync(task = MessagesFilterTask(this, data))
        }
    }
}

internal class MessagesFilterTask(
    private val observer: HistoryMessagesObserver,
    private val data: List<Data>
): (AnkoAsyncContext<LogFragment>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<LogFragment>) {
        // Messages without a timestamp are not shown
        val filteredData: List<Data> = data.filter { it.time != "" }

        asyncContext.uiThread {
            observer.fragment.rcAdapter.submitList(filteredData)
            // This pairs with the bar that the scroll listener shows before it requests more
            // messages.
            observer.fragment.requireView().findViewById<ProgressBar>(R.id.pbLoading).visibility = View.GONE
        }
    }
}
