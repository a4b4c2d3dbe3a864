/*
 * Gives each inheriting test class the Robolectric runner, the StreetGeocoder shadow, and a fresh
 * StandInServerRule whose signIn runs before every test. It also adds a waitFor shortcut to the
 * rule's companion.
 */
package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools

import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.location.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.*
import java.util.Locale

/** Signed in to the stand-in server; the geocoder finds "Main street 1" everywhere. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StreetGeocoder::class])
abstract class ToolsTest {
    @get:Rule
    val rule = StandInServerRule()

    @Before
    fun signIn() = rule.signIn()

    fun waitFor(done: () -> Boolean) = StandInServerRule.waitFor(done = done)
}

@Implements(Geocoder::class)
class StreetGeocoder {
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int) = listOf(Address(Locale.US).apply { setAddressLine(0, "Main street 1") })
}
