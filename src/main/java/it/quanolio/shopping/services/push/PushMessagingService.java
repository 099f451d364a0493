/*
 * Receives Firebase push messages and hands each one to the app's notification strategies; new
 * tokens are ignored.
 */
package it.quanolio.shopping.services.push;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import it.quanolio.shopping.factory.AppStrategiesFactory;
import it.quanolio.shopping.factory.strategies.push.NotificationStrategy;

import timber.log.Timber;

public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Timber.i("onMessageReceived");
        // Strategies are tried in list order, and only the first whose shouldHandlePush accepts
        // the message receives it; if none accepts, the message is dropped.
        for (NotificationStrategy current : AppStrategiesFactory.Companion.getInstance().getNotificationStrategy()) {
            if (current.shouldHandlePush(remoteMessage)) {
                current.pushReceived(remoteMessage);
                break;
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        //NOP
    }
}
