package android.gpswox.com.gpswoxclientv3.models.commands.gprsCommands

import com.google.gson.annotations.SerializedName

/** Answer of `send_command_data`. */
data class SendCommandDataResponse(
    @SerializedName("devices_gprs") val devicesGprs: List<DevicesGpr> = emptyList()
)
