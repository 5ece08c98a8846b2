/*
 * Shows the user's map icons in a list and sends each action to the networking manager in a
 * coroutine tied to the activity's lifecycle. Loading fills the adapter. The adapter's two
 * callbacks lead to the edit dialog and to the active toggle, and a saved edit reloads the whole
 * list. succeeded turns a call's response into a toast and a yes or no, so the callers only decide
 * what comes next.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.pois

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.APIError
import android.gpswox.com.gpswoxclientv3.models.SuccessResponse
import android.gpswox.com.gpswoxclientv3.models.poi.icons.PoiIcon
import android.gpswox.com.gpswoxclientv3.models.poi.userPois.MapIcon
import android.gpswox.com.gpswoxclientv3.utils.adapters.PoiIconSelectAdapter
import android.gpswox.com.gpswoxclientv3.utils.adapters.PoisAdapter
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The user's POIs: toggle one active, or tap it to edit its name, description and icon.
 */
class PoisActivity : BaseActivity() {

    private val api get() = MainApplication.instance.networkingManager
    /**
     * Built with the activity: the first callback opens the editor for a tapped item and the
     * second sends that item's toggled active state.
     */
    private val adapter = PoisAdapter({ editPoi(it) }, { changeActive(it) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pois)
        findViewById<RecyclerView>(R.id.rvPois).apply {
            layoutManager = LinearLayoutManager(this@PoisActivity)
            adapter = this@PoisActivity.adapter
        }
        findViewById<View>(R.id.fabBack).setOnClickListener { finish() }
        // The list is fetched on every creation, so a rotation fetches it again.
        loadPois()
    }

    /**
     * On success the server's items replace the adapter's list. Any other response only shows its
     * error message and leaves the list as it was.
     */
    private fun loadPois(): Job = lifecycleScope.launch {
        when (val response = api.getUserMapIcons()) {
            is NetworkResponse.Success -> adapter.submitList(response.body.items)
            else -> toast(response.errorMessage)
        }
    }

    /** The adapter already flipped poi.active; a failed call flips it back. */
    private fun changeActive(poi: MapIcon): Job = lifecycleScope.launch {
        // Sends the value the adapter already set; on success nothing more is done.
        if (succeeded(api.changeActiveMapIcon(poi.id, poi.active))) return@launch
        // active is held as a string: "1" becomes "0", and any other value becomes "1".
        poi.active = if (poi.active == "1") "0" else "1"
        // Rebinds just this row so it shows the restored value; indexOf finds the item's position
        // in the adapter's current list.
        adapter.notifyItemChanged(adapter.currentList.indexOf(poi))
    }

    /**
     * The icon catalogue is fetched each time the editor opens; if that call fails, only the error
     * toast appears and no dialog is built.
     */
    private fun editPoi(poi: MapIcon): Job = lifecycleScope.launch {
        val response = api.getMapIcons()
        if (response !is NetworkResponse.Success) return@launch toast(response.errorMessage)
        val icons = response.body.items
        // Inflated with no parent because the AlertDialog hosts the view.
        val view = layoutInflater.inflate(R.layout.dialog_edit_poi, null)
        val name = view.findViewById<EditText>(R.id.etPoiName).apply { setText(poi.name) }
        val description = view.findViewById<EditText>(R.id.etPoiDescription).apply { setText(poi.description) }
        val iconsView = view.findViewById<RecyclerView>(R.id.rvPoiIcons)
        // Five icons per row.
        iconsView.layoutManager = GridLayoutManager(this@PoisActivity, 5)
        // Starts at the POI's current icon and is what Save sends; the picker's callback replaces
        // it.
        var iconId = poi.mapIcon.id
        // Each pick submits copies marked anew, so the adapter rebinds the icons whose mark changed.
        lateinit var iconsAdapter: PoiIconSelectAdapter
        // Only the copy whose id equals iconId gets shouldBeSelected true, so at most one icon is
        // marked.
        fun showIcons() = iconsAdapter.submitList(icons.map { it.copy(shouldBeSelected = it.id == iconId) })
        // Declared lateinit above because showIcons refers to the adapter and the adapter's
        // callback refers to showIcons. Picking icon 7 sets iconId to 7 and resubmits the list
        // with only id 7 marked.
        iconsAdapter = PoiIconSelectAdapter { icon: PoiIcon -> iconId = icon.id; showIcons() }
        iconsView.adapter = iconsAdapter
        // The first submit marks the POI's current icon before the dialog appears.
        showIcons()
        // The Save handler reads the fields and iconId when pressed, not when the dialog opens. A
        // blank or whitespace-only name shows a toast instead of saving.
        AlertDialog.Builder(this@PoisActivity)
            .setTitle(R.string.edit_poi)
            .setView(view)
            .setPositiveButton(R.string.save) { _, _ ->
                if (name.text.isBlank()) toast(getString(R.string.nameMustBeSet))
                else savePoi(poi.id, name.text.toString(), description.text.toString(), iconId)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * A successful save reloads the whole list from the server instead of patching the one item.
     */
    private fun savePoi(id: Int, name: String, description: String, iconId: Int): Job = lifecycleScope.launch {
        if (succeeded(api.editMapIcon(id, name, description, iconId))) loadPois()
    }

    /**
     * A response that is not Success yields its own error message. A Success whose status is not 1
     * yields the generic message, and status 1 yields none. For example, Success with status 0
     * toasts the generic text and returns false.
     */
    private fun succeeded(response: NetworkResponse<SuccessResponse, APIError>): Boolean {
        val error = if (response !is NetworkResponse.Success) response.errorMessage
            else getString(R.string.something_wrong).takeIf { response.body.status != 1 }
        // A toast appears only when there is a message, and the result is true exactly when there
        // is none.
        error?.let { toast(it) }
        return error == null
    }

    private fun toast(message: String?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
