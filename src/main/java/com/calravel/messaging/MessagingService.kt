/*
 * Turns each incoming Firebase Cloud Messaging push into a system notification that opens
 * InitialActivity, and reports token changes to CloudMessaging. A message's data travels as
 * extras: the RemoteMessage becomes an Intent, and its extras are copied onto an intent for
 * InitialActivity. That intent is then wrapped in a PendingIntent on the notification. The channel
 * is created before every notification, but only when the cloud_messaging resource flag is on and
 * the device runs API 26 (O) or later.
 */
package com.calravel.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calravel.R
import com.calravel.activity.InitialActivity
import com.calravel.commons.extension.android.app.PendingIntents
import com.calravel.pra.common.AppStrings

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.jvm.JvmStatic

@AndroidEntryPoint(FirebaseMessagingService::class)
class MessagingService: Hilt_MessagingService() {

    @Inject
    lateinit var cloudMessaging: CloudMessaging

    /**
     * Only signals that the token changed; the token value itself is not passed on.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        cloudMessaging.onFcmNewToken()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        createNotification(applicationContext, remoteMessage)
    }

    companion object {
        internal val TAG = "MessagingService"
        const val CHANNEL_ID_NOTIFICATION = "com.calravel.pma.CLOUD_MESSAGING"
        
        /**
         * Grows by one per notification, so notifications posted under the shared tag do not
         * replace each other; it lives in memory and starts again at zero in a new process.
         */
        private var notificationId = 0

        @Suppress("SpellCheckingInspection")
        internal fun createNotification(ctx: Context, remoteMessage: RemoteMessage) =
            createNotification(ctx,
                remoteMessage.toIntent(),
                remoteMessage.notification?.title,
                remoteMessage.notification?.body)

        internal fun createNotification(ctx: Context, intent: Intent, title: String?, body: String?) {
            createNotificationChannel(ctx)
            // Only the extras of the given intent are copied; its action and component are dropped
            // in favour of InitialActivity.
            val i = Intent(ctx, InitialActivity::class.java).putExtras(intent)
            NotificationCompat.Builder(ctx, CHANNEL_ID_NOTIFICATION)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(PendingIntents.getActivity(ctx, i))
                .setAutoCancel(true)
                .build().apply {
                 NotificationManagerCompat
                    .from(ctx)
                    .notify("FCM Service", notificationId++, this)
            }
        }

        @JvmStatic
        fun createNotificationChannel(context: Context) {
            if (context.resources.getBoolean(R.bool.cloud_messaging)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists does not add a second channel, so
                    // this can run before every notification.
                    NotificationChannel(
                        CHANNEL_ID_NOTIFICATION,
                        AppStrings.format(context.getString(R.string.messaging_service_channel_name)),
                        NotificationManager.IMPORTANCE_DEFAULT)
                        .also {
                            context.getSystemService(NotificationManager::class.java).createNotificationChannel(it)
                        }
                }
            }
        }

        /**
         * Puts body, controls, title and messageLink extras on a hand-built intent and posts it
         * with fixed title and text, going through the same path as a received message without any
         * push.
         */
        fun createTestNotification(context: Context) {


            var intent = Intent();
            var bundle = Bundle();
            bundle.putString("body","Body");
            bundle.putString("controls","{\n" +
                    "   \"selectNavigation\":\"Alarm\"\n" +
                    "}");
            bundle.putString("title","TITLE");
            bundle.putString("messageLink","https://www.google.com/");
            intent.putExtras(bundle);
            createNotification(context,intent,"Open Alarm","Test notification")

        }

    }
}
