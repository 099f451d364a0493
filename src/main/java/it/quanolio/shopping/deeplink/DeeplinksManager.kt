/*
 * Keeps a single pending deeplink destination in a process-wide singleton. Producers set it from
 * push data, a deeplink Uri, or a ready DeepLink, and consumers take it with pollDestination.
 * Polling hands back the stored value and resets it to NoDestination, so each destination is
 * consumed once. A later set overwrites one that has not yet been polled.
 */
package it.quanolio.shopping.deeplink

import android.net.Uri

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.factory.strategies.push.NotificationAction
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal object DeeplinksManager : KoinComponent {
    /**
     * These dependencies are resolved lazily through Koin on first use.
     */
    private val decodeDeeplink: IDecodeDeeplinkUriUseCase by inject()
    private val eventLogger: IEventsLogger by inject()
    private val getString: IGetStringUseCase by inject()

    /**
     * The default is NoDestination, so a poll before any set returns an empty destination.
     */
    private var unhandledDestination: DeepLink = DeepLink(NoDestination)

    /**
     * The value is read before the reset inside also, so a second poll in a row returns
     * NoDestination.
     */
    fun DeeplinkDestinationConsumer.pollDestination(): DeepLink =
        unhandledDestination.also {
            unhandledDestination = DeepLink(NoDestination)
        }

    fun DeeplinkDestinationProducer.setDestination(pushData: QuanolioPushData) {
        // A deeplink action is decoded from its raw string. A message action becomes a dialog
        // whose title falls back to the message_received string when the push title is null.
        unhandledDestination =
            when (val action = pushData.action) {
                is NotificationAction.Deeplink -> decodeDeeplink(action.rawDeeplink)
                is NotificationAction.Message ->
                    DeepLink(
                        SimpleMessageDialog(
                            title = action.title ?: getString(resId = R.string.message_received),
                            message = action.message
                        )
                    )
            }
        // build event
        eventLogger.openedFromPushEvent(
            pushIds = pushData.pushIds,
            source = (pushData.action as? NotificationAction.Deeplink)?.rawDeeplink
        )
    }

    fun DeeplinkDestinationProducer.setDestination(deeplinkUri: Uri) {
        unhandledDestination = decodeDeeplink(deeplinkUri)
        // Unlike the DeepLink overload below, this overload logs the app-open event with the Uri's
        // string form.
        eventLogger.logAppOpenedFromDeeplink(deeplinkUri.toString())
    }

    fun DeeplinkDestinationProducer.setDestination(deepLink: DeepLink) {
        // No event is logged here; the destination is stored as given.
        unhandledDestination = deepLink
    }
}
