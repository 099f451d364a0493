/*
 * Identifies a shop's posts screen by shop id and name, and always tags it with SHOP_POSTS through
 * the parent constructor.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.util.events.AnalyticsEvent

import kotlinx.parcelize.Parcelize

@Parcelize
data class ShopPostsScreen(
    val shopId: Int,
    val shopName: String,
) : VerticalListScreen(AnalyticsEvent.ScreenEnum.SHOP_POSTS)
