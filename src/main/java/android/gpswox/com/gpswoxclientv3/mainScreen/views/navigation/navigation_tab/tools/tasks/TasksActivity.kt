/*
 * Shows a paged list of tasks, with filtering and a route to adding a task. TasksSharedViewModel
 * supplies the tasks through LiveData, and each list is submitted to a TaskAdapter in a vertical
 * RecyclerView. onCreate wires the buttons, observers, scroll listener and list, then requests the
 * first load. Reaching the bottom of the scroll container asks for more tasks unless the view
 * model reports isLoading. The filter dialog passes title and invoice number to getFilteredTasks,
 * and coming back from the add screen reloads with empty filters.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks

import android.app.AlertDialog
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks.addTask.AddTaskActivity
import android.gpswox.com.gpswoxclientv3.utils.adapters.TaskAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import kotlinx.android.synthetic.main.activity_tasks.*
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

class TasksActivity : AppCompatActivity() {

    private val sharedViewModel: TasksSharedViewModel by lazy {
        ViewModelProviders.of(this).get(TasksSharedViewModel::class.java)
    }

    /**
     * submitList replaces the adapter's contents with each emitted list.
     */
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
        // Load more tasks once the list is scrolled to the bottom
        nsvContainer.viewTreeObserver.addOnScrollChangedListener {
            // The last child is the scrolled content, and diff is how far its bottom lies below
            // the visible edge. For example, a bottom of 2000 with height 800 and scrollY 1200
            // gives 0, which triggers a load.
            val view = nsvContainer.getChildAt(nsvContainer.childCount - 1)
            val diff = view.bottom - (nsvContainer.height + nsvContainer.scrollY)
            if (diff == 0) {
                // Scroll events keep firing while at the bottom; the isLoading check keeps them
                // from starting overlapping requests.
                if (!sharedViewModel.isLoading) {
                    sharedViewModel.getAllTasks()
                }
            }
        }
    }

    private fun initView() {
        rvTasks.layoutManager = LinearLayoutManager(this,
            RecyclerView.VERTICAL, false)
        rvTasks.adapter = adapter
    }

    private fun setObservers() {
        sharedViewModel.observeErrorMessage().observe(this, Observer {
            this.toast(it.toString())
        })

        sharedViewModel.observerAllTaskList().observe(this, Observer {
            // The loader is hidden on the first emission and is not shown again here.
            pbLoader.visibility = ProgressBar.GONE
            adapter.submitList(it)
        })
    }

    private fun setNavigation() {
        fabExit.setOnClickListener { finish() }
        fabAdd.setOnClickListener {
            openAddTask()
        }
        fabFilter.setOnClickListener {
            // The dialog view is inflated fresh on each tap, so earlier filter entries are not
            // kept.
            val mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_filter_select, null)

            val mBuilder = AlertDialog.Builder(this)
            mBuilder.setView(mDialogView)

            val etTitle = mDialogView.findViewById<TextInputEditText>(R.id.etFilterTitle)
            val etInvoiceNumber = mDialogView.findViewById<TextInputEditText>(R.id.etFilterInvoiceNumber)

            mBuilder.setCancelable(true)
                .setPositiveButton("Filter") { _, _ ->
                    sharedViewModel.getFilteredTasks(etTitle.text.toString(), etInvoiceNumber.text.toString())
                }
                .setNegativeButton("Cancel") { dialog, _ -> dialog.cancel() }

            mBuilder.create().show()
        }
    }

    private fun openAddTask() {
        startActivityForResult<AddTaskActivity>(ADD_EDIT_REQUEST)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for any request or result code, including a cancelled add.
        sharedViewModel.getFilteredTasks("", "")
    }

    companion object {
        /**
         * Request code used when launching the add-task screen for a result.
         */
        const val ADD_EDIT_REQUEST = 34
    }

}
