package android.gpswox.com.gpswoxclientv3.testutil

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** What the tests do on screen, as a user would. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

/** Taps the item with this text in the selector shown last. */
fun pick(item: String) = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).run { clickOnItem(items.indexOfFirst { it == item }) }

/** A finger tap (down, up) on the view at x, y. */
fun tap(view: View, x: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    idle()
}

/** The row at [position], laid out so it can be tapped. */
fun RecyclerView.row(position: Int): View {
    measure(0, 0); layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}
