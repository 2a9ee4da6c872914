/*
 * Feeds MessagingService intents through handleIntent and inspects what Robolectric's
 * NotificationManager records: each message becomes its own notification that opens
 * InitialActivity with the message's data, the channel gets the app's name, the test notification
 * carries its payload, and a new token marks registration as due.
 */
package com.calravel.messaging

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.calravel.R
import com.calravel.activity.InitialActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val manager = ctx.getSystemService(NotificationManager::class.java)
    private val service = Robolectric.buildService(MessagingService::class.java).create().get()

    /**
     * Gets the intent a tap would launch, read from Robolectric's shadow of the content
     * PendingIntent.
     */
    private fun tapped(n: Notification) = shadowOf(n.contentIntent).savedIntent

    @Test
    fun eachMessageBecomesItsOwnNotification() {
        // The RECEIVE action makes handleIntent treat each intent as an incoming message; the
        // notification title and body extras set the text, and story is plain message data.
        for (title in listOf("First", "Second")) service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtras(bundleOf("gcm.n.e" to "1", "gcm.notification.title" to title, "gcm.notification.body" to "$title body", "story" to title)))
        val posted = manager.activeNotifications.sortedBy { it.id }
        // Consecutive ids show that the second message got a new notification and did not replace
        // the first.
        assertEquals(posted[0].id + 1, posted[1].id)
        for ((title, sbn) in listOf("First", "Second").zip(posted)) {
            val n = sbn.notification
            assertEquals("FCM Service", sbn.tag)
            assertEquals(title, n.extras.getString(Notification.EXTRA_TITLE))
            assertEquals("$title body", n.extras.getString(Notification.EXTRA_TEXT))
            assertEquals(MessagingService.CHANNEL_ID_NOTIFICATION, n.channelId)
            assertEquals(R.drawable.ic_notification, n.smallIcon.resId)
            assertTrue(n.flags and Notification.FLAG_AUTO_CANCEL != 0)
            assertEquals(InitialActivity::class.java.name, tapped(n).component!!.className)
            // The message's own data key reaches the tap intent, so each notification keeps its
            // own payload.
            assertEquals(title, tapped(n).getStringExtra("story"))
        }
    }

    @Test
    fun channelIsNamedForTheApp() {
        MessagingService.createNotificationChannel(ctx)
        assertEquals("Station Radio messages", manager.getNotificationChannel(MessagingService.CHANNEL_ID_NOTIFICATION).name)
    }

    @Test
    fun testNotificationCarriesItsPayload() {
        MessagingService.createTestNotification(ctx)
        val n = shadowOf(manager).allNotifications.single()
        assertEquals("Open Alarm", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("https://www.google.com/", tapped(n).getStringExtra("messageLink"))
    }

    @Test
    fun newTokenMarksRegistrationDue() {
        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t1"))
        // Reads the preference file and key that CloudMessaging.onFcmNewToken sets; that method
        // skips the write when DebugOptions.disableRegistration is true.
        assertTrue(ctx.getSharedPreferences("cloud_messaging", 0).getBoolean("registration_due", false))
    }
}
