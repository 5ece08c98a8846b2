/*
 * Builds the tools list from one triple per tool: subtitle text, button text and the activity to
 * open. The same triples give both the adapter rows and a map from button to activity, so adding a
 * tool needs only one more triple. A floating back button finishes the activity.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.AlertsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.pois.PoisActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.smsCommand.SmsCommandsActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.TasksActivity
import android.gpswox.com.gpswoxclientv3.utils.adapters.tools_adapter.AdapterButton
import android.gpswox.com.gpswoxclientv3.utils.adapters.tools_adapter.AdapterSubtitle
import android.gpswox.com.gpswoxclientv3.utils.adapters.tools_adapter.AdapterTitle
import android.gpswox.com.gpswoxclientv3.utils.adapters.tools_adapter.ToolsAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The tools menu: each tool is a subtitle and a button that opens its screen.
 */
class ToolsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tools)
        val tools = listOf(
            Triple(R.string.alerts_subtitle, R.string.alerts, AlertsActivity::class.java),
            Triple(R.string.sms_commands_subtitle, R.string.sms_commands, SmsCommandsActivity::class.java),
            Triple(R.string.tasks_subtitle, R.string.tasks, TasksActivity::class.java),
            Triple(R.string.pois_subtitle, R.string.pois, PoisActivity::class.java)
        )
        // The adapter's click passes back a button that must equal one of these keys; two tools
        // with the same button text would collapse into one entry.
        val screens = tools.associate { AdapterButton(getString(it.second)) to it.third }
        // With four tools, one title plus four subtitle and button pairs gives 9 rows, with the
        // title first.
        val items = listOf(AdapterTitle(getString(R.string.tools))) +
            tools.flatMap { listOf(AdapterSubtitle(getString(it.first)), AdapterButton(getString(it.second))) }
        findViewById<RecyclerView>(R.id.rvTools).apply {
            layoutManager = LinearLayoutManager(this@ToolsActivity)
            // getValue throws if the clicked item is not a key of screens.
            adapter = ToolsAdapter(items) { startActivity(Intent(this@ToolsActivity, screens.getValue(it))) }
        }
        findViewById<View>(R.id.fabBack).setOnClickListener { finish() }
    }
}
