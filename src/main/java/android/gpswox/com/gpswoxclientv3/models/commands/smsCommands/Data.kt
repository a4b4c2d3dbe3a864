package android.gpswox.com.gpswoxclientv3.models.commands.smsCommands

/** An SMS template: its title and the message text. */
data class Data(val id: Int = 0, val title: String = "", val message: String? = null)
