package android.gpswox.com.gpswoxclientv3.models.edit_device

/** Imported by NetworkingManager, read by nothing. */
class EditDeviceResponse
