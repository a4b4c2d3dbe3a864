package android.gpswox.com.gpswoxclientv3.models.tasks.responses

/** Answer of `get_tasks/{id}` (no job reads it). */
class GetTaskByIdResponse
