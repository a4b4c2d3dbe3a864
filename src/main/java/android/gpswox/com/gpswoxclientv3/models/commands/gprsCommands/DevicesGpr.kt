package android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands

/** A device that can take GPRS commands: its id and its name (`value`). */
data class DevicesGpr(val id: Int = 0, val value: String = "")
