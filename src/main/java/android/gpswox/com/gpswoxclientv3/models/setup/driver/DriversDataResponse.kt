package android.gpswox.com.gpswoxclientv3.models.setup.driver

/** Answer of `get_user_drivers` in this form (no job reads it). */
class DriversDataResponse
