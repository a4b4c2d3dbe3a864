package android.gpswox.com.gpswoxclientv3.utils.adapters

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Name of a checklist (template) type; null for a type the app does not know. */
fun getCorrectItemType(type: Int?): String? = when (type) {
    1 -> "Default"
    2 -> "Pre-start"
    else -> null
}

fun Context.color(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)
