package android.gpswox.com.gpswoxclientv3.models.history.historyMessages

/** Answer of `get_history_messages` (no job reads it). */
class HistoryMessagesResponse
