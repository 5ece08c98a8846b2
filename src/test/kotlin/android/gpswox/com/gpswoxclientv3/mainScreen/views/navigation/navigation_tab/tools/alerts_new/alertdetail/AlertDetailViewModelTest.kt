/*
 * Exercises the alert-detail view model against a local tracking server. The server is started for
 * each test instance and stopped after each test. startedViewModel signs in, builds the view model
 * through its factory with an empty SavedStateHandle and the application's repository provider,
 * then calls start and waits for dataLoading to turn false. Each test then sets the view model's
 * fields and calls its save methods in the order a user would fill the form.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail

import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.signIn
import android.gpswox.com.gpswoxclientv3.waitUntil
import androidx.lifecycle.SavedStateHandle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trackingserver.TrackingServer
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class AlertDetailViewModelTest {

    private val server = TrackingServer().start()

    @After
    fun tearDown() = server.stop()

    private fun startedViewModel(): AlertDetailViewModel {
        server.signIn()
        val app = MainApplication.instance
        val viewModel = AlertDetailViewModel_Factory.create(Provider { SavedStateHandle() }, app.alertsRepositoryProvider, Provider { app }).get()
        viewModel.start()
        // The check is == false, so the wait goes on while the value is still null as well as
        // while it is true. typeTitleList, which both tests index, is read only after this wait.
        waitUntil("the form's options") { viewModel.dataLoading.value == false }
        return viewModel
    }

    @Test
    fun aFilledInAlertIsSavedOnTheServer() {
        val viewModel = startedViewModel()

        viewModel.name.value = "Too fast"
        // indexOf gives -1 when the list has no "overspeed" entry, and saveType is then handed -1
        // rather than the test stopping here.
        viewModel.saveType(viewModel.typeTitleList.indexOf("overspeed"))
        viewModel.selectedTypeValue.value = "90"
        viewModel.saveSelectedDevices(intArrayOf(0))
        viewModel.zonePressed(zone = 1, checked = true)
        viewModel.saveSelectedGeofences(intArrayOf(0))
        viewModel.saveAlert()
        // exit turning true is taken as the end of saving, and the server's list is read only
        // after it.
        waitUntil("the saved alert") { viewModel.exit.value == true }

        val saved = server.alerts().last()
        // Comparing the three fields as one list shows every mismatch in a single assertion
        // message.
        assertEquals(listOf("Too fast", "overspeed", 1), listOf(saved.name, saved.type, saved.zone))
        assertEquals(1, saved.devices.size)
        assertEquals(1, saved.geofences.size)
        assertEquals(true, viewModel.displayTypeEditTextLayout.value)
    }

    @Test
    fun aTypeWithoutAValueHidesTheFieldAndDropsTheValueEnteredBefore() {
        val viewModel = startedViewModel()
        viewModel.saveType(viewModel.typeTitleList.indexOf("overspeed"))
        viewModel.selectedTypeValue.value = "80"

        viewModel.saveType(viewModel.typeTitleList.indexOf("geofence_out"))
        // Switching from a type with a value to one without hides the field, empties its hint and
        // turns the "80" entered before into null.
        assertEquals(listOf(false, "", null), listOf(viewModel.displayTypeEditTextLayout.value, viewModel.typeEditTextHint.value, viewModel.selectedTypeValue.value))
    }
}
