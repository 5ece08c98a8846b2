/*
 * Checks that SameSelectionSpinner calls its listener when the position it already shows is
 * selected again, which a plain Spinner does not.
 */
package android.gpswox.com.gpswoxclientv3.utils.custom_props

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SameSelectionSpinnerTest {

    @Test
    fun reselectingTheShownPositionStillReachesTheListener() {
        val spinner = SameSelectionSpinner(ApplicationProvider.getApplicationContext())
        spinner.adapter = ArrayAdapter(spinner.context, android.R.layout.simple_list_item_1, listOf("a", "b", "c"))
        val selected = mutableListOf<Int>()
        spinner.setSelection(2)
        // Idling the main looper lets the first selection settle before any listener is attached.
        ShadowLooper.idleMainLooper()
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selected.add(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        ShadowLooper.idleMainLooper()
        // A callback delivered when the listener was attached is dropped, so only the reselection
        // counts.
        selected.clear()

        // With animate false, the listener must be reached at once, since no looper idle runs
        // before the assertion.
        spinner.setSelection(2, false)

        assertEquals(listOf(2), selected)
    }
}
