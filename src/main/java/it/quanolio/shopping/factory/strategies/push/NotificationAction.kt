/*
 * Defines the two parcelable actions a notification can carry: a raw deeplink string, or a message
 * with an optional title.
 */
package it.quanolio.shopping.factory.strategies.push

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed interface NotificationAction : Parcelable {
	@Parcelize
	data class Deeplink(val rawDeeplink: String) : NotificationAction

	@Parcelize
	data class Message(
		val title: String?,
		val message: String,
	) : NotificationAction
}
