/*
 * Lets callers follow or unfollow shops, singly or by category, and read the followed set. It also
 * sends that set to the server for the current guest.
 */
package it.quanolio.shopping.domain.subscriptions

import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.util.events.AnalyticsEvent

interface IShopSubscriptionsManager {

    fun toggleShopFollowing(shopId: Int, screen: AnalyticsEvent.ScreenEnum)

    fun followShop(shopId: Int, screen: AnalyticsEvent.ScreenEnum)

    fun unfollowShop(shopId: Int, screen: AnalyticsEvent.ScreenEnum)

    fun followCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum)

    fun unfollowCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum)

    fun isFollowed(shopId: Int): Boolean

    fun getSubscribedShops(): List<Shop>

    /**
     * With force false, an upload is skipped when the ids match the last successful sync;
     * doAfterSuccess runs only after the server call succeeds.
     */
    fun syncSubscriptions(force: Boolean = false, doAfterSuccess: () -> Unit = { })

    fun dispose()

    fun setSubscribedShops(shopIds: Set<Int>)
}
