/*
 * Delivers push messages straight to PushMessagingService and checks what the user sees. That
 * means a notification, its tap through the splash to the main screen, and from there a post or a
 * message dialog. push builds the service and hands it a RemoteMessage made from a Bundle of
 * key-value pairs. shown reads the notification posted under a fixed id and cancels it, so a later
 * check starts empty. The last test registers a push token and checks that the backend pairs it
 * with the local guest.
 */
package it.quanolio.shopping.events

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import it.quanolio.shopping.AppTest
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.services.push.PushMessagingService
import it.quanolio.shopping.services.push.updatePushBackends
import it.quanolio.shopping.ui.posts.details.PostDetailsActivity
import it.quanolio.shopping.ui.splash.SplashActivity
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.onboarding.OnboardingChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PushTest : AppTest() {

    @Before
    fun seenTheMainScreenBefore() {
        OnboardingChecker.markOpenedMainActivityAsTrue()
    }

    @Test
    fun aLinkPushIsShownAndItsTapOpensThePost() {
        startApp()
        // The deep_link and push_message_id keys are carried into the app opened by the tap.
        push("message" to "Breakfast for two is back", "title" to "Caffè del Ponte", "deep_link" to "post_id=104", "push_message_id" to "pm-1")
        val linkNotification = shown()
        assertEquals("Caffè del Ponte", shadowOf(linkNotification).contentTitle.toString())
        assertEquals("Breakfast for two is back", shadowOf(linkNotification).contentText.toString())
        // tap returns the main screen, and two follows lead from there through the link screen to
        // the post.
        val post = follow(follow(tap(linkNotification)))
        assertTrue(post is PostDetailsActivity)
        assertEquals(104, post.intent.getIntExtra("selectedObjectId", 0))
        // queued for the next upload (EventsTest follows one to the backend)
        val opened = (QuanolioApplication.appContext as QuanolioApplication).getCurrentThreadEventRealm()
            .where(AnalyticsEvent::class.java).findAll().single { it.type == AnalyticsEvent.TypeEnum.OPENED_FROM_PUSH }
        // single above fails unless exactly one OPENED_FROM_PUSH event is queued; that event
        // carries the push message id and the link.
        assertEquals("pm-1", opened.pushMessageId)
        assertEquals("post_id=104", opened.deeplink)
    }

    @Test
    fun aPushWithoutLinkShowsItsMessageInADialog() {
        startApp()
        push("message" to "The mall closes at 18 today")
        // Without deep_link, the tap leads to the main screen, which shows the message in a
        // dialog.
        val main = tap(shown())
        // the main screen may show its hint dialog too: find the one with the message
        idleUntil("the message dialog") {
            // A dialog matches only if it shows both the message-received heading and the message
            // text.
            ShadowDialog.getShownDialogs().any { it.isShowing && textsOf(it.window!!.decorView).containsAll(listOf(main.getString(R.string.message_received), "The mall closes at 18 today")) }
        }
    }

    @Test
    fun aPushWithoutMessageShowsNothing() {
        startApp()
        push("title" to "Only a title", "deep_link" to "post_id=104")
        // A push without a message posts no notification at all.
        assertTrue(notifications().activeNotifications.isEmpty())
    }

    @Test
    fun theTokenIsRegisteredForTheGuest() {
        startApp()
        // The guest stored locally after start-up is the one the token must be registered for.
        val guestId = get<IGuestRepository>(IGuestRepository::class.java).getLocalGuest()!!.id
        // Registers a token directly through updatePushBackends.
        updatePushBackends("token-of-this-phone")
        idleUntil("the token at the backend") { backend.pushTokens.isNotEmpty() }
        // Exactly one registration, pairing the guest's id with the token.
        assertEquals(listOf(guestId to "token-of-this-phone"), backend.pushTokens)
    }

    private fun startApp(): MainActivity = follow(launch(SplashActivity::class.java), 30_000) as MainActivity

    /** Hands the service a message as push delivery would. */
    private fun push(vararg data: Pair<String, String>) {
        // create() runs the service's onCreate before the service is handed the message.
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
    }

    private fun textsOf(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun notifications() =
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The !! fails when nothing was posted under that id. Cancelling afterwards lets the next
     * check start from no notifications.
     */
    private fun shown(): Notification = shadowOf(notifications()).getNotification(4455)!!.also { notifications().cancel(4455) }

    /** Opens what the notification's tap opens and follows it to the main screen. */
    private fun tap(notification: Notification): MainActivity {
        // savedIntent is the intent kept inside the notification's PendingIntent, and it is
        // launched into the splash as a tap would.
        val intent = shadowOf(notification.contentIntent).savedIntent
        return follow(launch(SplashActivity::class.java, intent), 30_000) as MainActivity
    }
}
