package android.gpswox.com.gpswoxclientv3.testutil

import android.gpswox.com.gpswoxclientv3.models.login.Permissions
import android.gpswox.com.gpswoxclientv3.utils.networking.NetworkingManager
import android.os.Looper
import com.google.gson.Gson
import net.alexandroid.shpref.ShPref
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import standin.server.str

/**
 * Runs the stand-in tracking server for a test: `@get:Rule val server = StandInServerRule()`.
 * The server is started for the test class on its first test and reset to the seed before every
 * other one, so each test sees fresh state; a new test class starts it anew.
 */
class StandInServerRule : ExternalResource() {

    val server: StandInServer get() = running!!

    override fun apply(base: org.junit.runners.model.Statement, description: org.junit.runner.Description) =
        super.apply(base, description).also { testClass = description.className }

    override fun before() {
        if (running != null && owner == testClass) running!!.reset()
        else {
            running?.stop()
            running = StandInServer().start()
            owner = testClass
        }
    }

    /** Signs in as a seeded user the way LoginActivity leaves things after a good login. */
    fun signIn(email: String = ADMIN_EMAIL) {
        val user = server.state.list("users").map { it.asJsonObject }.first { it.str("email") == email }
        val permissions = Gson().fromJson(user.get("permissions"), Permissions::class.java)
        ShPref.put("base_app_url", StandInServer.BASE_URL)
        ShPref.put("user_hash_key_api", user.str("api_hash"))
        ShPref.put("user_remember_me_status", true)
        ShPref.put("key_device_name", Gson().toJson(permissions.devices))
        ShPref.put("key_device_imei", Gson().toJson(permissions.deviceimei))
        ShPref.put("key_device_expiration_date", Gson().toJson(permissions.deviceexpirationDate))
        ShPref.put("key_checklist_template", Gson().toJson(permissions.checklistTemplate))
        ShPref.put("key_checklist_qr_code", Gson().toJson(permissions.checklistQrCode))
        NetworkingManager.invoke()
    }

    private var testClass: String? = null

    companion object {
        const val ADMIN_EMAIL = "admin@tracker.test"
        const val ADMIN_PASSWORD = "admin123"
        const val VIEWER_EMAIL = "viewer@tracker.test"

        private var running: StandInServer? = null
        private var owner: String? = null

        /** Runs the main looper until [done] holds (answers arrive on other threads), at most [timeoutMs]. */
        fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
            // Counts the sleeps: Robolectric's paused clock stops System.currentTimeMillis().
            var waited = 0L
            while (!done()) {
                check(waited < timeoutMs) { "Timed out waiting for the stand-in server's answer" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                waited += 20
            }
        }
    }
}
