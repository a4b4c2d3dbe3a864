package android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.location.*
import android.os.*
import android.view.*
import android.widget.TextView
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowAlertDialog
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

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

/** Taps the item with this text in the selector shown last. */
fun pick(item: String) = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).run { clickOnItem(items.indexOfFirst { it == item }) }

fun tap(view: View, x: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    idle()
}
