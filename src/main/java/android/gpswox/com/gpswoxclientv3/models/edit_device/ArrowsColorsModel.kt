package android.gpswox.com.gpswoxclientv3.models.edit_device

/** Colours of the arrow icon of a device, one per state. */
data class ArrowsColorsModel(
    var moving: String = "green",
    var stopped: String = "yellow",
    var offline: String = "red",
    var engine: String = "yellow"
)
