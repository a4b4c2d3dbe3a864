package android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands.deviceCommands

/**
 * One command a device accepts (`get_device_commands` answers a list of these): `type` is what
 * `send_gprs_command` takes, `attributes` the parameters it asks for.
 */
data class DeviceCommandsResponse(
    val type: String = "",
    val title: String = "",
    val attributes: List<CommandAttribute>? = null
)

/** A parameter of a command; `type` is "text", "string" or "select" (then `options` apply). */
data class CommandAttribute(
    val type: String = "",
    val name: String = "",
    val title: String? = null,
    val default: String? = null,
    val description: String? = null,
    val options: List<CommandOption> = emptyList()
)

data class CommandOption(val id: String = "", val title: String = "")
