package android.gpswox.com.gpswoxclientv3.base

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

import net.alexandroid.shpref.ShPref

/**
 * Runs the screen in the language chosen by the user (language_code_key_pref, "en" by default).
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        val locale = Locale(ShPref.getString("language_code_key_pref", "en"))
        Locale.setDefault(locale)
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
}
