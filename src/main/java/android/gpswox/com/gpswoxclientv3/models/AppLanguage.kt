package android.gpswox.com.gpswoxclientv3.models

/** One entry of the language picker: its title, its locale code, and whether it is the current one. */
data class AppLanguage(val title: String = "", val code: String = "", val isSelected: Boolean = false)
