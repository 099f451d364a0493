/*
 * Fetches the current Firebase messaging token asynchronously and hands it, or a token passed in
 * directly, to each notification strategy from AppStrategiesFactory.
 */
package it.quanolio.shopping.services.push

import com.google.firebase.messaging.FirebaseMessaging

import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.push.NotificationStrategy

fun updatePushBackends() {
    FirebaseMessaging.getInstance().token.addOnCompleteListener {
        // A failed task or a null result is dropped, with no retry or logging.
        if (it.isSuccessful) {
            it.result?.let { token ->
                updatePushBackends(token)
            }
        }
    }
}

/**
 * Strategy that moves token update with the help of different push delivery backends
 */
fun updatePushBackends(token: String) {
    AppStrategiesFactory.instance.notificationStrategy.forEach { strategy: NotificationStrategy ->
        strategy.newPushToken(token)
    }
}
