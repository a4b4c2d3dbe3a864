package android.gpswox.com.gpswoxclientv3.models.setup.custom_events

/** Answer of `get_custom_events` in this form (no job reads it). */
class CustomEventsResponse
