/*
 * Reads the current icon id from "icon_id_extra", shows a four-column grid and fetches the icons
 * from the server. When the icons arrive, the current icon is marked. Tapping an icon calls
 * select. "Use icon" returns the selected id with "icon" or "rotating", depending on the checkbox,
 * and the arrow button returns arrow JSON. Both return RESULT_OK and finish.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.devices.add_edit_device.icon_select

import android.app.Activity
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.models.edit_device.ArrowsColorsModel
import android.gpswox.com.gpswoxclientv3.models.edit_device.Rotating
import android.gpswox.com.gpswoxclientv3.utils.adapters.RotatingIconSelectAdapter
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Picks a device icon from the server's list, or keeps the arrow. Result: "icon_result_data" is
 * the icon id (with "icon_result_type") or the arrow colours JSON.
 */
class IconSelectActivity : BaseActivity() {
    private var icons = listOf<Rotating>()
    /**
     * 0 means nothing is selected; "Use icon" then only shows a toast.
     */
    private var selectedId = 0
    /**
     * The adapter's tap callback routes through select, so selectedId and the highlight stay in
     * step.
     */
    private val adapter by lazy { RotatingIconSelectAdapter { select(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_icon_select)
        // Kept before the icons load, so the current icon can be marked once they arrive.
        selectedId = intent.getIntExtra("icon_id_extra", 0)
        findViewById<RecyclerView>(R.id.rvIcons).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@IconSelectActivity.adapter
        }
        findViewById<Button>(R.id.btnArrow).setOnClickListener {
            // Returns the arrow colours that were passed in, or the default ArrowsColorsModel as
            // JSON when none were.
            val arrow = intent.getStringExtra("arrow_json_extra") ?: Gson().toJson(ArrowsColorsModel())
            finishWith(Intent().putExtra("icon_result_data", arrow))
        }
        findViewById<Button>(R.id.btnUseIcon).setOnClickListener {
            if (selectedId == 0) {
                Toast.makeText(this, R.string.select_icon_first, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val type = if (findViewById<CheckBox>(R.id.cbRotating).isChecked) "rotating" else "icon"
            finishWith(Intent().putExtra("icon_result_data", selectedId).putExtra("icon_result_type", type))
        }
        lifecycleScope.launch {
            val response = MainApplication.instance.networkingManager.getDeviceIcons()
            if (response is NetworkResponse.Success) {
                icons = response.body.items
                // Re-applies the selection from the intent. If no loaded icon has that id, nothing
                // is highlighted, but selectedId stays set and "Use icon" still returns it.
                select(selectedId)
            } else Toast.makeText(this@IconSelectActivity, response.errorMessage ?: getString(R.string.something_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    private fun select(id: Int) {
        selectedId = id
        // Builds a new list in which only matching items are marked; with id 12, only icon 12 is
        // marked.
        adapter.submitList(icons.map { it.copy(isSelected = it.id == id) })
    }

    private fun finishWith(data: Intent) {
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
