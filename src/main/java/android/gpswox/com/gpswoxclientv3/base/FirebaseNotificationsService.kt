/*
 * Receives Firebase Cloud Messaging callbacks for the app. A refreshed token is compared with the
 * one saved in ShPref and forwarded to the server only when it differs. An incoming message that
 * carries a notification payload becomes a system notification that opens SplashActivity when
 * tapped. A counter held by the service instance numbers these notifications.
 */
package android.gpswox.com.gpswoxclientv3.base

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.gpswox.com.gpswoxclientv3.R
import android.gpswox.com.gpswoxclientv3.utils.networking.FreeRequestCallers
import android.graphics.Color
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Random

import net.alexandroid.shpref.ShPref

class FirebaseNotificationsService : FirebaseMessagingService() {

    /**
     * Shown as the notification's number and incremented after each use, so this instance's first
     * notification shows 1 and the second shows 2.
     */
    private var number = 1

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sendNewTokenToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Data-only messages have a null notification and post nothing here.
        remoteMessage.notification?.let { showNotification(it) }
    }

    private fun showNotification(remoteNotification: RemoteMessage.Notification) {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, updated in place.
        val pendingIntent =
            PendingIntent.getActivity(
                this, 0,
                Intent(this, SplashActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        // On Android 8 and later the notification is shown only if a channel with this id exists.
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, "notifications_chanel_in_app")
                .setContentTitle(remoteNotification.title)
                .setContentText(remoteNotification.body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setColor(Color.MAGENTA)
                .setSmallIcon(R.drawable.ic_notifications_active)
                .setNumber(number++)
        // nextInt(1000) yields 0 to 999, so ids run from 1 to 1000.
        notificationManager.notify(Random().nextInt(1000) + 1, notificationBuilder.build())
    }

    private fun sendNewTokenToServer(token: String) {
        // With nothing stored the default is empty, so any non-empty token counts as new.
        val shPrefToken = ShPref.getString("fcm_token_key", "")
        if (!shPrefToken.equals(token) && token != null) {
            Log.e("fcm", "new token received")
            FreeRequestCallers.updateTokenServerRequest(token)
        }
    }
}
