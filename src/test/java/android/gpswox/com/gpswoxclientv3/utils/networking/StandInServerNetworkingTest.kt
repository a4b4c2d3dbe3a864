package android.gpswox.com.gpswoxclientv3.utils.networking

import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.ADMIN_EMAIL
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.ADMIN_PASSWORD
import net.alexandroid.shpref.ShPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/** The app's own NetworkingManager signs in at the stand-in server and lists the user's devices. */
@RunWith(RobolectricTestRunner::class)
class StandInServerNetworkingTest {

    @get:Rule
    val server = StandInServerRule()

    @Test
    fun loginThenGetDevices() {
        ShPref.put("user_hash_key_api", "")
        ShPref.put("base_app_url", StandInServer.BASE_URL)
        val api = NetworkingManager()

        val refused = api.loginUser(ADMIN_EMAIL, "wrong").execute().body()!!
        assertEquals(0, refused.status)
        assertEquals("Wrong e-mail or password", refused.message)
        assertEquals(401, api.getDevices().execute().code())

        val login = api.loginUser(ADMIN_EMAIL, ADMIN_PASSWORD).execute().body()!!
        assertEquals(1, login.status)
        assertTrue(login.permissions.deviceimei.edit)
        ShPref.put("user_hash_key_api", login.user_api_hash)

        val devices = api.getDevices().execute().body()!!.flatMap { it.items }
        assertEquals(listOf("Van 1", "Van 2", "Truck 7", "Trailer 12"), devices.map { it.name })
        val van = devices.first()
        assertEquals(1, van.device_data!!.active)
        assertEquals(10, van.tail.size)
        assertEquals(van.lat, van.position.latitude, 0.0)
    }
}
