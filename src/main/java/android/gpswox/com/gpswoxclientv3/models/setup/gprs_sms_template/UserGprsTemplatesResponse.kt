package android.gpswox.com.gpswoxclientv3.models.setup.gprs_sms_template

/** Answer of `get_user_gprs_templates` in this form (no job reads it). */
class UserGprsTemplatesResponse
