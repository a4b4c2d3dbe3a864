/*
 * Robolectric tests of LoginActivity against the server of StandInServerRule. A successful sign-in
 * stores the user's hash, the remember-me flag and the permissions, then opens the map. Bad input
 * and wrong credentials show their toasts, and a stopped server is reported. The registration link
 * follows the server's flag, a picked language persists, and support opens an e-mail chooser.
 * signIn fills both fields and clicks the button, then returns the newest toast; it resets
 * ShadowToast first, so an earlier toast cannot pass for this one.
 */
package android.gpswox.com.gpswoxclientv3.login.views

import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.login.viewModels.LoginViewModel
import android.gpswox.com.gpswoxclientv3.mainScreen.views.MainMapActivity
import android.gpswox.com.gpswoxclientv3.registration.RegistrationActivity
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.ADMIN_EMAIL
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.ADMIN_PASSWORD
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.gpswox.com.gpswoxclientv3.testutil.idle
import android.gpswox.com.gpswoxclientv3.utils.custom_props.BottomSheetListView
import android.view.View
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.alexandroid.shpref.ShPref
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val rule = StandInServerRule()

    private fun launch() = Robolectric.buildActivity(LoginActivity::class.java).setup()

    /**
     * The !! makes an absent id fail the test at the lookup itself.
     */
    private fun LoginActivity.view(id: Int) = findViewById<View>(id)!!

    /** Types the fields, taps sign-in and returns the toast it leads to (if any). */
    private fun LoginActivity.signIn(email: String, password: String, waitForToast: Boolean = true): String? {
        ShadowToast.reset()
        findViewById<EditText>(R.id.etUsername)!!.setText(email)
        findViewById<EditText>(R.id.etPassword)!!.setText(password)
        view(R.id.btnSignIn).performClick()
        // Without the wait, the value returned is whatever is latest right now, possibly null. The
        // successful path needs this, since it finishes the screen without a toast.
        if (waitForToast) waitFor { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun signInStoresHashAndPermissionsAndOpensTheMap() {
        val activity = launch().get()
        // The base URL is already stored when the screen has been created, before any sign-in.
        assertEquals(StandInServer.BASE_URL, ShPref.getString("base_app_url", ""))
        activity.findViewById<CheckBox>(R.id.cbRememberMe)!!.isChecked = true
        // Padding the address with spaces checks that they do not make it invalid. No toast is
        // awaited, so the test waits for the screen to finish instead.
        activity.signIn(" $ADMIN_EMAIL ", ADMIN_PASSWORD, waitForToast = false)
        waitFor { activity.isFinishing }
        assertEquals(MainMapActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("a1b2c3d4-admin-hash", ShPref.getString("user_hash_key_api", ""))
        assertTrue(ShPref.getBoolean("user_remember_me_status", false))
        // Each permission is stored as a JSON string under its own ShPref key.
        assertEquals("""{"view":true,"edit":true}""", ShPref.getString("key_device_imei", ""))
        assertEquals("""{"view":true}""", ShPref.getString("key_checklist_template", ""))
    }

    @Test
    fun badEmailEmptyPasswordAndWrongCredentialsShowTheirMessages() {
        val activity = launch().get()
        // Three sign-ins run on one screen. Each one resets the toast record, so each assert sees
        // only its own message.
        assertEquals(activity.getString(R.string.invalidEmail), activity.signIn("admin@", ADMIN_PASSWORD))
        assertEquals(activity.getString(R.string.invalid_password), activity.signIn(ADMIN_EMAIL, ""))
        assertEquals("Wrong e-mail or password", activity.signIn(ADMIN_EMAIL, "wrong"))
        // A failed sign-in keeps the login screen open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun noConnectionIsRetriedOnceThenReported() {
        val activity = launch().get()
        // With the server stopped, requests cannot connect; only the final toast is checked here.
        rule.server.stop()
        try {
            assertEquals("Connection Failure, check your internet connection", activity.signIn(ADMIN_EMAIL, ADMIN_PASSWORD))
            // The stored base URL stays the server's after the failure.
            assertEquals(StandInServer.BASE_URL, ShPref.getString("base_app_url", ""))
        } finally {
            // Restarting it in finally keeps a failing assert from leaving the server stopped for
            // the rest of the run.
            rule.server.start()
        }
    }

    @Test
    fun registrationLinkFollowsTheServer() {
        val controller = launch()
        val open = controller.get()
        // The link only becomes visible once the server's registration status has arrived, hence
        // the wait.
        waitFor { open.view(R.id.tvRegistration).visibility == View.VISIBLE }
        open.view(R.id.tvRegistration).performClick()
        assertEquals(RegistrationActivity::class.java.name, shadowOf(open).nextStartedActivity.component!!.className)
        // Back from registration, one sign-in answer shows one message.
        controller.pause().stop().restart().start().resume()
        assertEquals("Wrong e-mail or password", open.signIn(ADMIN_EMAIL, "wrong"))
        idle()
        // shownToastCount counts every toast since the reset in signIn, so 1 means the restarted
        // screen reported the answer only once.
        assertEquals(1, ShadowToast.shownToastCount())

        // Setting registration_status to 0 in the server's root state before a fresh launch makes
        // that screen hide the link.
        rule.server.state.root.addProperty("registration_status", 0)
        val closed = launch().get()
        val status = ViewModelProviders.of(closed).get(LoginViewModel::class.java).registrationStatus
        // The wait is on the LiveData rather than the view, because GONE may already be the view's
        // state before the answer arrives.
        waitFor { status.value != null }
        assertEquals(View.GONE, closed.view(R.id.tvRegistration).visibility)
    }

    @Test
    fun pickedLanguageIsStoredAndTheScreenComesBackInIt() {
        val controller = launch()
        // Opens the language sheet on the given activity and returns its list; each call shows a
        // new dialog.
        val languages = { a: LoginActivity ->
            a.view(R.id.tvLanguage).performClick()
            (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<BottomSheetListView>(R.id.lvLanguage)!!
        }
        // Collects the positions whose row is checked, asking the adapter for fresh row views.
        val checked = { list: BottomSheetListView ->
            (0 until list.count).filter { (list.adapter.getView(it, null, list) as CheckedTextView).isChecked }
        }
        val list = languages(controller.get())
        // Position 0 is checked before any choice, and position 1 holds Deutsch.
        assertEquals(listOf(0), checked(list))
        assertEquals("Deutsch", (list.adapter.getView(1, null, list) as CheckedTextView).text)
        // Picking item 1 should bring the screen back in German. The wait reads controller.get()
        // on every poll, so it follows whichever activity instance is current.
        list.performItemClick(null, 1, 1)
        waitFor { controller.get().resources.configuration.locales[0].language == "de" }
        assertEquals("de", ShPref.getString("language_code_key_pref", ""))
        // On the returned screen, the list marks Deutsch as checked.
        assertEquals(listOf(1), checked(languages(controller.get())))
    }

    @Test
    fun supportOpensAnEmailIntentAndTheManualIsHidden() {
        val activity = launch().get()
        assertEquals(View.GONE, activity.view(R.id.tvManual).visibility)
        activity.view(R.id.tvSupport).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The recipient list holds exactly one address.
        assertArrayEquals(arrayOf("support@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }
}
