package android.gpswox.com.gpswoxclientv3.models.poi.icons

import com.google.gson.annotations.SerializedName

/** Answer of `get_map_icons`, the icons the device icon picker offers, grouped by kind. */
data class GetPoiIconsResponse(
    @SerializedName("device_icons_grouped") val deviceIconsGrouped: DeviceIconsGrouped = DeviceIconsGrouped()
)

data class DeviceIconsGrouped(val rotating: List<DeviceIcon> = emptyList())

/** One icon: `path` is its image URL. */
data class DeviceIcon(val id: Int = 0, val path: String? = null)
