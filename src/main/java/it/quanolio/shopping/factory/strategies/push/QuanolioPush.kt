/*
 * Handles Firebase pushes through NotificationStrategy. init starts Firebase, newPushToken
 * registers the token with the backend under the local guest's id, and pushReceived turns data
 * messages into a local notification. That notification carries the message ids and either a deep
 * link action or a message action.
 */
package it.quanolio.shopping.factory.strategies.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Single
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.sdk.models.Endpoint
import it.quanolio.shopping.util.notifications.NotificationBuilder
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.firebase.FirebaseApp
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
class QuanolioPush : NotificationStrategy, KoinComponent {
    /**
     * Both dependencies are resolved through Koin on first use.
     */
    private val guestRepository by inject<IGuestRepository>()
    private val quanolioApi by inject<IQuanolioApi>()

    override fun init() {
        FirebaseApp.initializeApp(QuanolioApplication.appContext)
    }

    override fun appStarted(extras: Bundle) {}

    override fun shouldHandlePush(remoteMessage: RemoteMessage): Boolean {
        // Data without the message key is not handled here, and pushReceived also returns early
        // without it.
        return remoteMessage.data.containsKey(NOTIFICATION_MESSAGE_KEY)
    }

    override fun newPushToken(token: String) {
        // Reads the guest on the main thread and then switches to IO for the API call; nothing
        // runs until the subscribe below.
        val guestId = Single.fromCallable { guestRepository.getLocalGuest() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { guest: Guest -> guest.id }
            .observeOn(Schedulers.io())

        // Both handlers are empty, so a failed registration is dropped silently.
        guestId.flatMap {
            quanolioApi.endpointPosts(
                Endpoint().apply {
                    this.guest_id = it
                    this.token = token
                }
            )
        }
            .subscribeSafe({}, {})
    }

    override fun pushReceived(remoteMessage: RemoteMessage) {
        val pushData = remoteMessage.data

        // No message body means no notification.
        val notificationBody = pushData[NOTIFICATION_MESSAGE_KEY] ?: return

        val deeplink = pushData["deep_link"]
        val title = pushData[NOTIFICATION_TITLE]

        // A deep_link entry takes priority: data with message and deep_link gives a Deeplink
        // action, and data with only title and message gives a Message action.
        val notificationAction = deeplink?.let { actionUrl ->
            NotificationAction.Deeplink(actionUrl)
        } ?: run {
            NotificationAction.Message(title, notificationBody)
        }

        sendNotification(
            title,
            notificationBody,
            QuanolioPushData(
                PushMessageIds(
                    guestPushMessageId = pushData[GUEST_PUSH_MESSAGE_ID],
                    pushMessageId = pushData[PUSH_MESSAGE_ID]
                ),
                action = notificationAction
            )
        )
    }

    private fun sendNotification(title: String?, messageBody: String, data: QuanolioPushData) {
        val context = QuanolioApplication.appContext
        // Returns without notifying when the service is unavailable.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return

        val notification = NotificationBuilder
            .buildPushNotification(context, title, messageBody, data)

        // Every push uses this one id, so a new push replaces the one still shown.
        notificationManager.notify(4455, notification)
    }

    companion object {
        const val NOTIFICATION_TITLE = "title"
        const val NOTIFICATION_MESSAGE_KEY = "message"

        const val QUANOLIO_PUSH_DATA_KEY = "notification_deeplink"

        private const val GUEST_PUSH_MESSAGE_ID = "guest_push_message_id"
        private const val PUSH_MESSAGE_ID = "push_message_id"
    }
}
