/*
 * Drives RegistrationActivity against the rule's server without signing in, after chooseServer
 * stores the server's base URL. send types an email, presses register and waits for the result
 * text. That text is cleared first, so each call waits for its own answer rather than the previous
 * one. The tests cover a new address, the same address again, empty and malformed input, and a
 * stopped server.
 */
package android.gpswox.com.gpswoxclientv3.registration

import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.widget.EditText
import android.widget.TextView
import net.alexandroid.shpref.ShPref
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer
import standin.server.str

@RunWith(RobolectricTestRunner::class)
class RegistrationActivityTest {

    @get:Rule
    val rule = StandInServerRule()

    /** As LoginActivity leaves it: the server chosen, nobody signed in. */
    @Before
    fun chooseServer() = ShPref.put("base_app_url", StandInServer.BASE_URL)

    private fun send(activity: RegistrationActivity, email: String): String {
        val result = activity.findViewById<TextView>(R.id.tvRegistrationResult)!!
        result.text = ""
        activity.findViewById<EditText>(R.id.etRegistrationEmail)!!.setText(email)
        activity.findViewById<TextView>(R.id.btnRegister)!!.performClick()
        waitFor { result.text.isNotEmpty() }
        return result.text.toString()
    }

    @Test
    fun sendsTheEmailAndShowsTheAnswer() {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        // Spaces around the address are trimmed before it is sent, and the user is then stored on
        // the server.
        assertEquals("Registration complete: the password was sent to new@tracker.test", send(activity, " new@tracker.test "))
        assertTrue(rule.server.state.list("users").any { it.asJsonObject.str("email") == "new@tracker.test" })
        // A second registration of the same address comes back as an API error with the server's
        // message.
        assertEquals("API error: APIError(status=0, message=This e-mail is already registered)", send(activity, "new@tracker.test"))
    }

    @Test
    fun emptyOrInvalidEmailAndNoConnectionShowTheirMessages() {
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
        // A blank email counts as empty, and "new@tracker" is rejected as invalid.
        assertEquals(activity.getString(R.string.email_empty), send(activity, " "))
        assertEquals(activity.getString(R.string.invalidEmail), send(activity, "new@tracker"))
        rule.server.stop()
        try {
            assertTrue(send(activity, "new@tracker.test").startsWith("Network error: java.net.ConnectException"))
        } finally {
            rule.server.start()
        }
    }
}
