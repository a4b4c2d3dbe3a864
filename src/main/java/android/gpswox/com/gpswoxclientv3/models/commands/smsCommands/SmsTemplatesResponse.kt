package android.gpswox.com.gpswoxclientv3.models.commands.smsCommands

/** Answer of `get_user_sms_templates` (one page). */
data class SmsTemplatesResponse(
    val items: List<Data> = emptyList(),
    val current_page: Int = 1,
    val last_page: Int = 1
)
