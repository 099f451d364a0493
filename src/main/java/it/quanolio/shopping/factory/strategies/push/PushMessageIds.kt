/*
 * Parcelable pair of optional guest and regular push message identifiers.
 */
package it.quanolio.shopping.factory.strategies.push

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class PushMessageIds(
	val guestPushMessageId: String?,
	val pushMessageId: String?,
) : Parcelable
