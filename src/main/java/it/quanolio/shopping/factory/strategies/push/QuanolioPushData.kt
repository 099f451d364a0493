/*
 * Parcelable pairing a push's message ids with its notification action.
 */
package it.quanolio.shopping.factory.strategies.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuanolioPushData(
    val pushIds: PushMessageIds,
    val action: NotificationAction,
) : Parcelable
