/*
 * Drives the POI screen end to end against a local tracking server. It waits for two POIs, toggles
 * the first one's active switch, and tries to save it with an empty name. It then renames the POI,
 * adds a description and picks another icon. Each step waits for the screen or the server to show
 * its effect before the next step. The last check reads the POI back from the server's stored
 * JSON.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.pois

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.waitUntil
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import trackingserver.TrackingServer

@RunWith(RobolectricTestRunner::class)
class PoisActivityTest {

    private val server = TrackingServer().start()

    @After
    fun tearDown() = server.stop()

    /**
     * Reads the server's POI under its lock and deep-copies it, so later server writes cannot
     * change what the assertions see.
     */
    private fun poi(id: Int) = synchronized(server) { server.pois.first { it["id"].asInt == id }.deepCopy() }

    @Test
    fun aToggleAndAnEditReachTheServerAndTheList() {
        server.signIn()
        val screen = Robolectric.buildActivity(PoisActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvPois)
        // The list must hold exactly the server's two POIs before any row is used.
        waitUntil("the POIs", screen) { list.childCount == 2 }

        list.getChildAt(0).findViewById<View>(R.id.rbActive).performClick()
        // The toggle is checked on the server's copy, not in the row.
        waitUntil("the POI turned off", screen) { poi(1)["active"].asString == "0" }

        list.getChildAt(0).performClick()
        waitUntil("the edit dialog", screen) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etPoiName)!!.setText("")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // An empty name is refused with the nameMustBeSet toast. The dialog from this attempt is
        // kept so the next one can be told apart.
        waitUntil("the refusal", screen) { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.nameMustBeSet) }

        list.getChildAt(0).performClick()
        // Waiting for a dialog other than the refused one makes sure the fields set next belong to
        // the new edit dialog.
        waitUntil("the edit dialog", screen) { ShadowDialog.getLatestDialog() !== dialog }
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        edit.findViewById<EditText>(R.id.etPoiName)!!.setText("Depot")
        edit.findViewById<EditText>(R.id.etPoiDescription)!!.setText("Night parking")
        edit.findViewById<RecyclerView>(R.id.rvPoiIcons)!!.run {
            waitUntil("the icons") { childCount == 5 }
            getChildAt(3).performClick()
            // Only position 3 may keep a background, so the POI's own icon must have lost its
            // mark.
            waitUntil("the mark moved from the POI's icon to the picked one") { (0 until 5).map { getChildAt(it).background != null } == listOf(false, false, false, true, false) }
        }
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitUntil("the edited POI in the list", screen) { list.getChildAt(0).findViewById<TextView>(R.id.tvPoiName).text.toString() == "Depot" }
        val saved = poi(1)
        // The icon at position 3 is expected to carry id 4. active stays "0" from the earlier
        // toggle, so the edit must not undo it.
        assertEquals(listOf("Depot", "Night parking", 4, "0"),
            listOf(saved["name"].asString, saved["description"].asString, saved["mapIcon"].asJsonObject["id"].asInt, saved["active"].asString))
    }
}
