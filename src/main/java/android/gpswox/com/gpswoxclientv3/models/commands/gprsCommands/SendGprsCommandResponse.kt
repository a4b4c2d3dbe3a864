package android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands

/** Answer of `send_gprs_command`: status 1 when the command was queued, else a message. */
data class SendGprsCommandResponse(val status: Int = 0, val message: String? = null)
