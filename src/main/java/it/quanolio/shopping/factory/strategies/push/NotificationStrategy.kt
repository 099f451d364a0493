package it.quanolio.shopping.factory.strategies.push

import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage

/**
 * Receives push tokens and incoming messages from Firebase Messaging, plus app start extras.
 */
interface NotificationStrategy {
	fun init()
	fun pushReceived(message: RemoteMessage)
	fun appStarted(bundle: Bundle)
	// Called to know if the dispatcher should handle the push.
	fun shouldHandlePush(message: RemoteMessage): Boolean
	fun newPushToken(token: String)
}
