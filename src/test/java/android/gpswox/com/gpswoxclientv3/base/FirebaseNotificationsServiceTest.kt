/*
 * Robolectric tests for FirebaseNotificationsService against StandInServerRule. A new token
 * reaches the signed-in user's record on the server and is stored in ShPref, and the same token is
 * not sent a second time. An incoming message posts one notification on the in-app channel, with
 * the message's title, text and icon, and tapping it opens SplashActivity.
 */
package android.gpswox.com.gpswoxclientv3.base

import android.app.NotificationManager
import android.content.Context
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule
import android.gpswox.com.gpswoxclientv3.testutil.StandInServerRule.Companion.waitFor
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import net.alexandroid.shpref.ShPref
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.str

@RunWith(RobolectricTestRunner::class)
class FirebaseNotificationsServiceTest {

    @get:Rule
    val rule = StandInServerRule()

    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly created
     * service.
     */
    private val service = Robolectric.setupService(FirebaseNotificationsService::class.java)

    @Test
    fun newTokenIsSentOnceWithTheUsersHashAndStored() {
        rule.signIn()
        // This keeps a reference to the admin object inside the server's live state, so the
        // fcm_token written there is seen later without fetching it again.
        val admin = rule.server.state.list("users")[0].asJsonObject
        service.onNewToken("token-1")
        // The upload runs off the test thread, so the test polls until the token is stored before
        // checking the server record.
        waitFor { ShPref.getString("fcm_token_key", "") == "token-1" }
        assertEquals("token-1", admin.str("fcm_token"))

        // Removing the field first lets the repeated call show whether an equal token is uploaded
        // again.
        admin.remove("fcm_token")
        service.onNewToken("token-1")
        // Nothing signals a skipped upload, so the test sleeps and drains the main looper, then
        // checks that the field stayed absent.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(admin.has("fcm_token"))
    }

    @Test
    fun messageShowsANotificationThatOpensTheApp() {
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Speeding")
            putString("gcm.n.body", "Van 1 drives 130 km/h")
        }
        // The gcm.n.title and gcm.n.body entries become the notification's title and text, as the
        // asserts below check.
        service.onMessageReceived(RemoteMessage(bundle))

        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also asserts that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("notifications_chanel_in_app", notification.channelId)
        assertNotNull(manager.getNotificationChannel("notifications_chanel_in_app"))
        assertEquals("Speeding", shadowOf(notification).contentTitle)
        assertEquals("Van 1 drives 130 km/h", shadowOf(notification).contentText)
        assertEquals(R.drawable.ic_notifications_active, notification.smallIcon.resId)
        // savedIntent is the intent wrapped by the notification's content PendingIntent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
    }
}
