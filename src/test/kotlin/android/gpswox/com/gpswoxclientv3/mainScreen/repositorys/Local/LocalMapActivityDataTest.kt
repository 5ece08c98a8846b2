/*
 * Checks how the local data layer merges changed devices into groups that were already fetched.
 * The merged list is read back from the repository's devicesCallResult live data.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.repositorys.Local

import android.gpswox.com.gpswoxclientv3.mainScreen.repositorys.MainScreenRepository
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.gpswox.com.gpswoxclientv3.models.devices.DevicesCallResult
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalMapActivityDataTest {

    private fun device(id: Int, name: String) = Device().apply { this.id = id; this.name = name }

    private fun group(id: Int, vararg devices: Device) = DevicesCallResult().apply { this.id = id; title = "Group $id"; items = devices.toMutableList() }

    @Test
    fun changedDevicesReplaceTheirOldSelvesInTheirGroups() {
        val repository = MainScreenRepository(ApplicationProvider.getApplicationContext())
        val groups = mutableListOf(group(1, device(1, "old 1"), device(2, "old 2")), group(2, device(3, "old 3")), group(3))
        val updates = mutableListOf(device(2, "new 2"), device(0, "no id"), device(9, "not listed"))

        // Device 2 matches a device in group 1 and takes its place. Device 0 and device 9 match no
        // device. The groups keep their order and the empty group 3 stays. Matched updates are
        // removed from the updates list, so only the two unmatched ones are left in it.
        repository.localData.getUpdatedList(updates, groups)

        val merged = repository.devicesCallResult.value!!
        assertEquals(listOf(1, 2, 3), merged.map { it.id })
        assertEquals(listOf(listOf("old 1", "new 2"), listOf("old 3"), emptyList()), merged.map { g -> g.items.map { it.name } })
        assertEquals(listOf("no id", "not listed"), updates.map { it.name })
    }
}
