/*
 * One Robolectric test attaches a LogFragment to a bare FragmentActivity and feeds
 * HistoryMessagesObserver three messages, two with an empty time. It waits for the fragment's
 * adapter list to fill, since the filtering result arrives asynchronously, and checks that only
 * the timed message is kept.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.detailed.log

import android.gpswox.com.gpswoxclientv3.models.history.historyMessages.Data
import android.gpswox.com.gpswoxclientv3.waitUntil
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesFilterTaskTest {

    @Test
    fun messagesWithoutATimeAreLeftOutOfTheLog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val log = LogFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, log).commitNow()

        // The empty-time entries come first and last, so dropping them does not depend on position
        // or speed value.
        HistoryMessagesObserver(log).onChanged(listOf(Data("", 5), Data("2026-12-17 10:00:00", 40), Data("", 0)))

        waitUntil("the filtered log", activity) { log.rcAdapter.currentList.isNotEmpty() }
        assertEquals(listOf(Data("2026-12-17 10:00:00", 40)), log.rcAdapter.currentList)
    }
}
