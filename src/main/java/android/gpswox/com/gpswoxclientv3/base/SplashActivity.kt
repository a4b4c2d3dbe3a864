package android.gpswox.com.gpswoxclientv3.base

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.login.views.LoginActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.os.Bundle

import net.alexandroid.shpref.ShPref

/**
 * Launcher: a remembered sign-in (remember-me checked and an api hash stored) opens the map,
 * anything else the login screen.
 */
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val remembered = ShPref.getBoolean("user_remember_me_status", false)
                && ShPref.getString("user_hash_key_api", "") != ""
        val next = if (remembered) MainMapActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
