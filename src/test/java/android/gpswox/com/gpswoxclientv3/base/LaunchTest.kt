/*
 * Robolectric tests of how SplashActivity routes on start. With nothing stored in ShPref, it
 * starts LoginActivity, whose email and password fields are then shown. With the remember-me flag
 * and a user hash stored, it starts MainMapActivity instead.
 */
package android.gpswox.com.gpswoxclientv3.base

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.login.views.LoginActivity
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.widget.EditText

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import net.alexandroid.shpref.ShPref

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun splashWithoutRememberedSignInShowsTheLoginFields() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        assertTrue(login.findViewById<EditText>(R.id.etUsername)!!.isShown)
        assertTrue(login.findViewById<EditText>(R.id.etPassword)!!.isShown)
    }

    @Test
    fun splashWithRememberedSignInOpensTheMap() {
        // Both keys are written before the splash is built, since it picks the next screen during
        // setup().
        ShPref.put("user_remember_me_status", true)
        ShPref.put("user_hash_key_api", "a1b2c3d4-admin-hash")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(MainMapActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
