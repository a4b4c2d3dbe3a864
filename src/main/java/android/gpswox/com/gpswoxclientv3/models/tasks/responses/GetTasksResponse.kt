package android.gpswox.com.gpswoxclientv3.models.tasks.responses

import android.gpswox.com.gpswoxclientv3.models.tasks.TaskData

/** Answer of `get_tasks`: one page of tasks. */
data class GetTasksResponse(
    val status: Int = 0,
    val items: List<TaskData> = emptyList(),
    val current_page: Int = 1,
    val last_page: Int = 1
)
