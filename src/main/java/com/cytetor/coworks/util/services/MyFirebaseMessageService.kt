/*
 * Handles Firebase Cloud Messaging callbacks for the app. onCreate injects dependencies from the
 * application's component before any callback runs, because the callbacks read lateinit fields.
 * New registration tokens are written to the preferences. For incoming messages, a notification
 * payload becomes a system notification built by showNotification. That method creates a channel
 * on Android 8.0 and later and posts under one fixed id.
 */
package com.cytetor.coworks.util.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cytetor.coworks.R
import com.cytetor.coworks.data.core.BaseApplication
import com.cytetor.coworks.data.network.CoworksApiService
import com.cytetor.coworks.util.CoworksPreferences
import com.cytetor.coworks.util.notNullOrEmpty
import javax.inject.Inject
import timber.log.Timber

class MyFirebaseMessageService: FirebaseMessagingService() {
    @Inject
    lateinit var realApiService: CoworksApiService
    @Inject
    lateinit var coworksPreferences: CoworksPreferences

    override fun onCreate() {
        super.onCreate()
        // Without this injection, onNewToken would throw on the uninitialized coworksPreferences
        // field.
        BaseApplication[this].component.inject(this)
    }

    /**
     * Called when the FCM registration token is updated; the new token is stored in the preferences.
     */
    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Timber.d("TOKEN!!! refreshed")
        coworksPreferences.currentFirebaseIdToken = refreshedToken
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The notification handling is nested in this block, so it depends on the data map passing
        // notNullOrEmpty's check, not only on a notification being present.
        notNullOrEmpty(remoteMessage.data) {
            // The !! throws if the message has no sender.
            Timber.d("Message From: ${remoteMessage.from!!}")

            // Check if message contains a data payload.
            if (it.isNotEmpty()) {
                Timber.d("Message data payload: $it")
            }

            // Check if message contains a notification payload.
            remoteMessage.notification?.let {
                it.body?.let { body ->
                    Timber.d("Message Notification Body: $body")
                }
                // A null title or body is passed through unchanged to the builder.
                showNotification(it.title, it.body)
            }
        }
    }

    fun showNotification(title: String?, body: String?) {
        val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "coworks_announcements_channel"
        // if using Android 8.0 or higher, we need to create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(channelId, "General Notifications",
                    NotificationManager.IMPORTANCE_HIGH).apply {
                description = "Notifications"
                enableLights(true)
                lightColor = Color.RED
                // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
                vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                enableVibration(true)
            }
            notificationManager.createNotificationChannel(mChannel)
        }
        val mBuilder = NotificationCompat.Builder(this, channelId).apply {
            setAutoCancel(true)
            setDefaults(Notification.DEFAULT_ALL)
            setWhen(System.currentTimeMillis())
            setSmallIcon(R.mipmap.ic_launcher_round)
            setTicker("Coworks")
            setContentTitle(title)
            setContentText(body)
            // When expanded, the full body is shown instead of the single truncated content line.
            setStyle(NotificationCompat.BigTextStyle().bigText(body))
            setContentInfo("Info")
        }
        // Every notification uses id 1, so a new message replaces the one still shown.
        notificationManager.notify(1, mBuilder.build())
    }
}
