/*
 * Click listener that builds the device dialog in code: a search field above a list, with a cancel
 * button. Text typed in the field filters the adapter. Tapping a row passes that row's device to
 * the activity and closes the dialog.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.history.select

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.history.SearchModel
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog

/**
 * Shows the devices in a dialog whose search field filters them by name; a tap picks one.
 */
class DeviceSelectListener(
    private val activity: HistorySelectActivity,
    private val items: ArrayList<SearchModel>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The adapter gets its own copy, so filtering never changes items.
        val adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, ArrayList(items))
        val search = EditText(activity).apply { setHint(R.string.search) }
        val list = ListView(activity).apply { this.adapter = adapter }
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(search)
            addView(list)
        }
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.select_device)
            .setView(content)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // ArrayAdapter's filter matches each item's toString() text, case-insensitively, by
            // prefix of the whole text or of any word. It runs asynchronously, and the list
            // refreshes when it finishes.
            override fun afterTextChanged(s: Editable?) = adapter.filter.filter(s)
        })
        // The position refers to the filtered list, and getItem reads from that list, so the pick
        // matches the row shown.
        list.setOnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let { activity.setSelectedDevice(it.device) }
            dialog.dismiss()
        }
    }
}
