/*
 * A form whose save button checks the title, then sends the three trimmed fields in a
 * lifecycle-bound coroutine. Only a Success response with status 1 closes the screen. Any other
 * outcome shows a toast and leaves the form open with its input.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.addTask

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.base.BaseActivity
import android.gpswox.com.gpswoxclientv3.base.MainApplication
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.data.source.remote.util.NetworkResponse
import android.gpswox.com.gpswoxclientv3.utils.networking.errorMessage
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * A new task: title, invoice number and comment, sent to the server; finishes with RESULT_OK.
 */
class AddTaskActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_task)
        findViewById<View>(R.id.fabBack).setOnClickListener { finish() }
        findViewById<View>(R.id.fabSave).setOnClickListener { save() }
    }

    /**
     * Whitespace-only input becomes an empty string.
     */
    private fun text(id: Int) = findViewById<EditText>(id).text.toString().trim()

    private fun save() {
        // Only the title is required; the invoice number and comment may be empty.
        if (text(R.id.etTitle).isEmpty()) return toast(getString(R.string.error_task_title))
        lifecycleScope.launch {
            // The fields are read again here, at call time.
            val response = MainApplication.instance.networkingManager
                .addTask(text(R.id.etTitle), text(R.id.etInvoiceNumber), text(R.id.etComment))
            when {
                // This branch must come first: once it fails, response is known to be Success, so
                // the next branch can read body.
                response !is NetworkResponse.Success -> toast(response.errorMessage)
                response.body.status != 1 -> toast(getString(R.string.something_wrong))
                else -> {
                    // The result is set before finish so the calling screen receives it.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    private fun toast(message: String?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
