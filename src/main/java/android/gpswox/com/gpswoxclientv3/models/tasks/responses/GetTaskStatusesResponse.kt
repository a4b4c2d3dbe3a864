/*
 * The status choices of tasks from `get_tasks_statuses`, each an int id with a title.
 */
package android.gpswox.com.gpswoxclientv3.models.tasks.responses

/** Answer of `get_tasks_statuses`. */
data class GetTaskStatusesResponse(val status: Int = 0, val items: List<TaskStatus> = emptyList())

data class TaskStatus(val id: Int = 0, val title: String = "")
