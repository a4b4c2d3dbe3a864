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

    /**
     * The colour of the device's status (its icon_color, as the devices list shows it); grey when
     * the server names no known colour.
     */
    fun getDeviceStatusColor(context: Context, device: Device): Int {
        val res = when (device.icon_color) {
            "yellow" -> R.color.yellow
            "orange" -> R.color.orange
            "blue" -> R.color.blue
            "red" -> R.color.red
            "black" -> R.color.material_black
            "green" -> R.color.green
            else -> return Color.GRAY
        }
        return ContextCompat.getColor(context, res)
    }
}
