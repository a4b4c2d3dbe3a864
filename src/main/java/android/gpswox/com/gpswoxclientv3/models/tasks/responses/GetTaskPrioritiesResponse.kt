/*
 * The priority choices of tasks from `get_tasks_priorities`, each an int id with a title.
 */
package android.gpswox.com.gpswoxclientv3.models.tasks.responses

/** Answer of `get_tasks_priorities`. */
data class GetTaskPrioritiesResponse(val status: Int = 0, val items: List<TaskPriority> = emptyList())

data class TaskPriority(val id: Int = 0, val title: String = "")
