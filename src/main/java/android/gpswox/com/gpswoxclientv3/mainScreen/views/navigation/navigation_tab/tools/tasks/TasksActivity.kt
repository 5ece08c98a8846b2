/*
 * Shows tasks in a RecyclerView and lets the user load more, filter or add tasks through
 * TasksSharedViewModel. onCreate wires buttons and observers before the first getAllTasks call, so
 * the first result reaches the adapter and hides the loader. Scrolling the outer container to its
 * end calls getAllTasks again unless a load is running. The filter dialog calls getFilteredTasks
 * with the typed title and invoice number, and returning from AddTaskActivity reloads with both
 * filters empty.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks

import android.app.AlertDialog
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.addTask.AddTaskActivity
import android.gpswox.com.gpswoxclientv3.utils.adapters.TaskAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText

import kotlinx.android.synthetic.main.activity_tasks.*

import org.jetbrains.anko.startActivityForResult

class TasksActivity : AppCompatActivity() {

    /**
     * Activity-scoped through ViewModelProviders and internal, so code in the same module can
     * reach it through this activity.
     */
    internal val sharedViewModel: TasksSharedViewModel by lazy {
        ViewModelProviders.of(this).get(TasksSharedViewModel::class.java)
    }
    val adapter = TaskAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tasks)

        setNavigation()
        setObservers()

        setListeners()
        initView()
        sharedViewModel.getAllTasks()
    }

    private fun setListeners() {
        nsvContainer.viewTreeObserver
            .addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
                    // The gap between the last child's bottom and the visible bottom; for example,
                    // a child bottom of 2000 with height 800 and scrollY 1200 gives 0, meaning
                    // fully scrolled down.
                    if (nsvContainer.getChildAt(nsvContainer.childCount - 1).bottom - (nsvContainer.height +
                        nsvContainer.scrollY) == 0){

                // Keeps repeated scroll events at the bottom from starting overlapping loads.
                if (!sharedViewModel.isLoading())
                    sharedViewModel.getAllTasks()
            }
            })
    }

    private fun initView() {
        rvTasks.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTasks.adapter = adapter
    }

    private fun setObservers() {
        sharedViewModel.observeErrorMessage().observe(this, Observer {
            Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
        })

        // Each delivered list replaces the adapter's contents through submitList and hides the
        // loader.
        sharedViewModel.observerAllTaskList().observe(this, Observer {
            pbLoader.visibility = View.GONE
            adapter.submitList(it)
        })
    }

    private fun setNavigation() {
        fabExit.setOnClickListener { finish() }
        fabAdd.setOnClickListener {
            openAddTask()
        }
        fabFilter.setOnClickListener {
            val dialogCustomView = LayoutInflater.from(this).inflate(R.layout.dialog_filter_select, null)
            val builder = AlertDialog.Builder(this)
            with(dialogCustomView) {
                val titleEt = findViewById<TextInputEditText>(R.id.etFilterTitle)
                val invoiceNumberEt = findViewById<TextInputEditText>(R.id.etFilterInvoiceNumber)
                builder.setView(this)
                    .setCancelable(true)
                    .setPositiveButton("Filter"){ _, _ ->
                        sharedViewModel.getFilteredTasks(
                            title = titleEt.text.toString(),
                            inv_number = invoiceNumberEt.text.toString()
                        )
                    }.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
                // The with block returns this dialog as its last expression, so the chained show()
                // displays it.
                builder.create()
            }.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs for any request and result code, including a cancelled AddTaskActivity, and reloads
        // with both filter fields empty.
        sharedViewModel.getFilteredTasks("", "")
    }


    private fun openAddTask(){
        startActivityForResult<AddTaskActivity>(ADD_EDIT_REQUEST)
    }

    companion object{
        /**
         * Request code passed to startActivityForResult for AddTaskActivity; onActivityResult does
         * not compare against it.
         */
        const val ADD_EDIT_REQUEST = 34
    }
}
