/*
 * Puts the shop facade, the shop subscription manager and the analytics Events helpers behind
 * ShopContract.Interactor. Read calls hand back the facade's lists directly and synchronously.
 * Follow actions go to the subscription manager. Expand, collapse and skip calls just log
 * analytics events.
 */
package it.quanolio.shopping.ui.shops.viper

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.domain.subscriptions.IShopFacade
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import timber.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShopInteractor : BaseRxInteractor(), ShopContract.Interactor, KoinComponent {

    /**
     * Each dependency is resolved from Koin lazily, on first access, rather than when the
     * interactor is built.
     */
    private val guestRepository by inject<IGuestRepository>()
    private val subscriptionsManager by inject<IShopSubscriptionsManager>()
    private val shopsFacade by inject<IShopFacade>()

    override fun sendSubscriptions() {
        subscriptionsManager.syncSubscriptions()
    }

    override fun getAllActiveShops(): List<Shop> = shopsFacade.getAllActiveShops()

    override fun loadShopCategories(): List<ShopCategory> = shopsFacade.getShopCategories()

    override fun logIntroShopsSubscribed() = Events.introShopsSubscribed(subscriptionsManager)

    /**
     * Returns the new follow state along with the category. For example, isFollowing=false calls
     * followCategory and returns (shopCategory, true), while isFollowing=true calls
     * unfollowCategory and returns false. The id is passed through toInt().
     */
    override fun handleShopCategoryClick(shopCategory: ShopCategory, isFollowing: Boolean, screenEnum: AnalyticsEvent.ScreenEnum): Pair<ShopCategory, Boolean> {
        return if (!isFollowing) {
            subscriptionsManager.followCategory(shopCategory.id.toInt(), screenEnum)
            shopCategory to true
        } else {
            subscriptionsManager.unfollowCategory(shopCategory.id.toInt(), screenEnum)
            shopCategory to false
        }
    }

    override fun trackCategoryExpandEvent(shopCategory: ShopCategory, isExpanded: Boolean) {
        Timber.d("tracking expanded $isExpanded")
        if (isExpanded) {
            Events.expandCategory(shopCategory)
        } else {
            Events.collapseCategory(shopCategory)
        }
    }

    override fun logShopFollowSkipEvent() {
        Events.simpleEvent(AnalyticsEvent.SkipType.SHOP_FOLLOW)
    }

    override fun trackExpandAllEvent(expanded: Boolean) {
        if (!expanded) Events.expandAll() else Events.collapseAll()
    }

    override fun handleShopClick(shop: Shop, screen: AnalyticsEvent.ScreenEnum) {
        // The subscription manager decides whether this follows or unfollows, so nothing about the
        // resulting state is returned here.
        subscriptionsManager.toggleShopFollowing(shop.id, screen)
    }
}
