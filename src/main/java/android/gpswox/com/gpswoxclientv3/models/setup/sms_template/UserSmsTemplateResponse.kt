package android.gpswox.com.gpswoxclientv3.models.setup.sms_template

/** Answer of `get_user_sms_templates` in this form (no job reads it). */
class UserSmsTemplateResponse
