/*
 * Robolectric entry point that starts StandInServer, builds the launcher activity and follows each
 * activity it starts. With the email and password system properties set, it also signs in. It then
 * prints the visible texts and writes a PNG screenshot. follow() replays the chain of started
 * intents until none is left. show() dumps the final screen through texts(), which walks the view
 * tree. The server is stopped in a finally block, so a failing step still shuts it down.
 */
package android.gpswox.com.gpswoxclientv3

import android.app.Activity
import android.gpswox.com.gpswoxclientv3.base.SplashActivity
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.google.android.gms.maps.MapView

import java.io.File

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

import standin.server.StandInServer

/**
 * The start command (see README): runs the stand-in tracking server, launches the app in its host
 * from the launcher activity, and shows what is on screen (visible texts, and a screenshot in
 * target/start-screen.png). With -Demail=.. -Dpassword=.. it signs in on the login screen first.
 * Not part of the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StandInServer().start()
        try {
            // setup() runs create, start and resume. follow() then builds whatever the splash
            // started; per LaunchTest, that is the login screen when no sign-in is remembered.
            var activity = follow(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
            val email = System.getProperty("email")
            if (email != null) {
                activity.findViewById<EditText>(R.id.etUsername)!!.setText(email)
                activity.findViewById<EditText>(R.id.etPassword)!!.setText(System.getProperty("password", ""))
                activity.findViewById<View>(R.id.btnSignIn)!!.performClick()
                // The wait ends as soon as sign-in either starts another screen or shows a toast
                // such as an error message. peek leaves the started intent queued for follow().
                waitFor(10000) {
                    shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null
                }
                ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
                activity = follow(activity)
                // A condition that never holds makes waitFor run to its 5000 limit. runCatching
                // absorbs the resulting failure, so this only gives the new screen time for its
                // requests.
                runCatching { waitFor(5000) { false } }
            }
            show(activity)
        } finally {
            server.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun follow(from: Activity): Activity {
        var current = from
        while (true) {
            // nextStartedActivity removes the intent it returns from the shadow's queue. Each
            // intent is therefore followed once, and the loop ends at the first activity that
            // started nothing.
            val next = shadowOf(current).nextStartedActivity ?: return current
            // The target class is loaded by name from the intent's component. The cast is
            // unchecked, so a class that is not an Activity would only fail when it is built.
            val type = Class.forName(next.component!!.className) as Class<Activity>
            current = Robolectric.buildActivity(type, next).setup().get()
        }
    }

    private fun show(activity: Activity) {
        println("Screen: ${activity.javaClass.simpleName}")
        val root = activity.window.decorView
        texts(root)
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the test run's working directory; absoluteFile makes
        // the printed path usable as is.
        val file = File("target/start-screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    private fun texts(view: View) {
        // isShown is false when this view or any ancestor is not VISIBLE or not attached, so a
        // hidden subtree is skipped whole.
        if (!view.isShown) return
        // EditText comes before TextView because EditText is a TextView subclass; an empty field
        // prints its hint instead. Only ViewGroups recurse, so a MapView's children are never
        // walked.
        when (view) {
            is MapView -> view.getMapAsync { map -> map.markers.forEach { println("  [map marker] ${it.title ?: "(no title, e.g. a cluster)"} at ${it.position.latitude}, ${it.position.longitude}") } }
            is EditText -> println("  [${view.javaClass.simpleName}] ${view.text.ifEmpty { view.hint ?: "" }}")
            is TextView -> if (view.text.isNotBlank()) println("  [${view.javaClass.simpleName}] ${view.text}")
            is ViewGroup -> for (i in 0 until view.childCount) texts(view.getChildAt(i))
        }
        // getMapAsync hands its callback to the main looper, so idling it runs the callback and
        // prints the markers before the walk moves on.
        if (view is MapView) shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
