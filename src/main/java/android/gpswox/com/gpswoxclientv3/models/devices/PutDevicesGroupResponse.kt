package android.gpswox.com.gpswoxclientv3.models.devices

/** Answer of `devices_groups/store` and `devices_groups/update/{group}` (no job reads it). */
class PutDevicesGroupResponse
