/*
 * Pages through get_tasks. Each getAllTasks call asks for the page after currentPage, adds its
 * items to loadedTasks and publishes a copy of the whole list. isLoading and lastPage gate
 * requests, so repeated calls neither overlap nor go past the last page. getFilteredTasks cancels
 * the pending call and resets the paging state before it loads page one under the new filter.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.tasks

import android.gpswox.com.gpswoxclientv3.models.tasks.TaskData
import android.gpswox.com.gpswoxclientv3.models.tasks.responses.GetTasksResponse
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.gpswox.com.gpswoxclientv3.utils.networking.send
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Call

class TasksSharedViewModel : ViewModel() {

    private val networkingManager by lazy { NetworkingManager() }

    private val errorMessage = MutableLiveData<String>()
    private val allTaskList = MutableLiveData<List<TaskData>>()

    /** True while a page is being loaded. */
    var isLoading = false
        private set

    private val loadedTasks = mutableListOf<TaskData>()
    /**
     * Starting at 0 with lastPage 1 lets the first call pass the gate and request page 1.
     */
    private var currentPage = 0
    private var lastPage = 1
    private var filter = mapOf<String, Any>()
    private var call: Call<GetTasksResponse>? = null

    fun observeErrorMessage(): LiveData<String> = errorMessage
    fun observerAllTaskList(): LiveData<List<TaskData>> = allTaskList

    /** Loads the next page of `get_tasks`; nothing while a page loads or after the last page. */
    fun getAllTasks() {
        // For example, after page 3 of 3, currentPage equals lastPage and every later call returns
        // at once.
        if (isLoading || currentPage >= lastPage) return
        isLoading = true
        call = networkingManager.getTasks(currentPage + 1, filter).apply {
            send({ page ->
                page?.let {
                    currentPage = it.current_page
                    lastPage = it.last_page
                    loadedTasks.addAll(it.items)
                    // A copy is published, so observers never hold the list that later pages add
                    // to.
                    allTaskList.value = loadedTasks.toList()
                }
                // Cleared even when the body is null, so paging can go on.
                isLoading = false
            }, {
                errorMessage.value = it
                isLoading = false
            })
        }
    }

    /** Starts the list again from the first page with the given title / invoice number (blank: any). */
    fun getFilteredTasks(title: String, invoiceNumber: String) {
        // Cancels the page still loading under the old filter before the state is reset.
        call?.cancel()
        // Blank fields are dropped: title "van" with invoice " " sends only title=van.
        filter = mapOf("title" to title, "invoice_number" to invoiceNumber).filterValues { it.isNotBlank() }
        loadedTasks.clear()
        currentPage = 0
        lastPage = 1
        // Forced to false so the request below is not blocked by the cancelled one.
        isLoading = false
        getAllTasks()
    }
}
