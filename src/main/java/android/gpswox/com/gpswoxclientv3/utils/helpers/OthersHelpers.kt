package android.gpswox.com.gpswoxclientv3.utils.helpers

import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.gpswox.com.gpswoxclientv3.models.devices.Device
import android.graphics.Color
import androidx.core.content.ContextCompat

import net.alexandroid.shpref.ShPref

object OthersHelpers {

    /**
     * The languages the app offers (string-array language_names / language_codes), the stored
     * language_code_key_pref marked as selected.
     */
    fun getLanguagesList(context: Context): List<AppLanguage> {
        val names = context.resources.getStringArray(R.array.language_names)
        val codes = context.resources.getStringArray(R.array.language_codes)
        val current = ShPref.getString("language_code_key_pref", "en")
        return names.indices.map { AppLanguage(names[it], codes[it], codes[it] == current) }
    }

    /** The status colours the server names (a device's icon_color, its arrow colours), with their colours. */
    val statusColors = linkedMapOf(
        "yellow" to R.color.yellow, "orange" to R.color.orange, "blue" to R.color.blue,
        "red" to R.color.red, "black" to R.color.material_black, "green" to R.color.green
    )

    /** The colour of a status colour name; grey when the server names no known colour. */
    fun getStatusColor(context: Context, name: String?): Int =
        statusColors[name]?.let { ContextCompat.getColor(context, it) } ?: Color.GRAY

    /** The colour of the device's status (its icon_color, as the devices list shows it). */
    fun getDeviceStatusColor(context: Context, device: Device): Int = getStatusColor(context, device.icon_color)
}
