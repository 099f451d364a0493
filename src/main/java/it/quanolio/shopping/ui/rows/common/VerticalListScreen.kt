/*
 * Sealed Parcelable base for list screens; subclasses such as ShopPostsScreen pass their analytics
 * screen enum to its constructor, exposed as screen.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Parcelable

import it.quanolio.shopping.util.events.AnalyticsEvent

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class VerticalListScreen(
    val screen: AnalyticsEvent.ScreenEnum,
) : Parcelable
