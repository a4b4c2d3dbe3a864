/*
 * Application class: it records the running instance, sets up ShPref, and on Android O and later
 * registers the in-app notification channel. It also stores the user's language choice.
 */
package android.gpswox.com.gpswoxclientv3.base

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.models.AppLanguage
import android.os.Build

import dagger.hilt.android.HiltAndroidApp

import net.alexandroid.shpref.ShPref

@HiltAndroidApp(Application::class)
class MainApplication : Hilt_MainApplication() {

    companion object {
        /**
         * Assigned in onCreate. Reading it earlier throws, since a lateinit property has no value
         * until then.
         */
        private lateinit var instance: MainApplication
    }

    /** The running application, also when called on an instance made with MainApplication(). */
    fun mMainApplicationInstance(): MainApplication = instance

    override fun onCreate() {
        // super.onCreate runs the Hilt injection first.
        super.onCreate()
        instance = this
        // Application.onCreate runs before any activity is created. Initialising ShPref here lets
        // BaseActivity and SplashActivity read preferences on their very first screen.
        ShPref.init(this, ShPref.APPLY)
        createNotificationChannel()
    }

    /** Stores the chosen language; screens (BaseActivity) and requests (lang) read it from there. */
    fun onLanguageChanged(language: AppLanguage) {
        ShPref.put("language_code_key_pref", language.code)
    }

    private fun createNotificationChannel() {
        // Notification channels only exist from API 26. On older devices nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "notifications_chanel_in_app",
                getString(R.string.notifications_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }
}
