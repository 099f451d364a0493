/*
 * Keeps the followed shop ids in local storage, changes them when a shop or a whole category is
 * followed or unfollowed, and uploads them for the local guest. Each change reads the stored set,
 * edits a copy and saves it back. It then clears or expires cached posts, loyalty balance and home
 * rows and logs an analytics event. None of these calls the server; the set is uploaded only
 * through syncSubscriptions, which compares it with the set saved after the last successful
 * upload.
 */
package it.quanolio.shopping.domain.subscriptions

import android.annotation.SuppressLint

import androidx.annotation.VisibleForTesting

import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.model.IdWrapper
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.sdk.models.ShopCategory
import it.quanolio.shopping.sdk.models.activeShops
import it.quanolio.shopping.util.addToComposite
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class ShopSubscriptionsManager(
        private val storageManager: IStorageManager,
        private val cacheCleaner: ICacheCleaner,
        private val shopFacade: IShopFacade,
        private val api: IQuanolioApi,
        private val guestRepository: IGuestRepository
) : IShopSubscriptionsManager {

    private val disposable = CompositeDisposable()

    /**
     * Stored rather than held in memory, so the comparison in syncSubscriptions still holds across
     * new instances of this manager.
     */
    @VisibleForTesting
    var lastSyncedShopIds: Set<Int>
        get() = storageManager.getIntSet(LAST_SYNC_SHOP_IDS_KEY)
        set(value) {
            storageManager.saveIntSet(LAST_SYNC_SHOP_IDS_KEY, value)
        }

    private fun clearPostsCacheAndExpireHomeTabCache() {
        // Posts and loyalty data are dropped at once; home rows are only marked expired.
        cacheCleaner.clearCacheByTags(KeyTag.LOYALTY_BALANCE, KeyTag.SEE_ALL_POSTS)
        cacheCleaner.expireCacheByTags(KeyTag.ROWS_DATA)
    }

    // ----------------------------- DataSync ----------------------------- //

    private fun sendShops(guest: Guest, shopsToSync: Set<Int>, doAfterSuccess: () -> Unit = { }) {
        // The server gets the whole id set, not just the change; lastSyncedShopIds is updated only
        // after the call succeeds and doAfterSuccess has run.
        api.guestsIdRelationshipsSubscriptionsPutSingle(guest.id, shopsToSync.map { IdWrapper(it) })
                .subscribeOn(Schedulers.io())
                .doOnSuccess { doAfterSuccess() }
                .map { lastSyncedShopIds = shopsToSync }
                // a failed sync is swallowed; the ids stay unsynced and are sent again later
                .onErrorReturn { emptyList<Shop>() }
                .subscribeSafe { Timber.d("Shops synced") }
                .addToComposite(disposable)
    }

    override fun dispose() {
        Timber.d("disposing")
        // Once disposed, the composite cannot be reused, so uploads started later are tied to a
        // disposed container.
        if (!disposable.isDisposed) disposable.dispose()
    }

    override fun followCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum) {
        // An unknown category id changes nothing and logs no event.
        getShopCategory(categoryId)?.let { category ->
            val categoryShopIds = category.activeShops.map { shop -> shop.id }
            val currentSubShops = getSubscribedIds().toHashSet().apply {
                addAll(categoryShopIds)
            }

            saveSubscribedIds(currentSubShops)
            clearPostsCacheAndExpireHomeTabCache()
            Events.subscribeToShops(category.activeShops, screen)
            Events.subscribeToShopCategory(category, screen)
        }
    }

    override fun followShop(shopId: Int, screen: AnalyticsEvent.ScreenEnum) {
        // An unknown shop id is ignored, so stored ids always name shops found at the time.
        getShop(shopId)?.let { shop ->
            val currentSubShops = getSubscribedIds().toHashSet().apply {
                add(shop.id)
            }

            saveSubscribedIds(currentSubShops)
            clearPostsCacheAndExpireHomeTabCache()
            Events.subscribedToShop(shop, screen)
        }
    }

    override fun getSubscribedShops(): List<Shop> {
        // Followed shops that are no longer active are left out, even though their ids stay
        // stored.
        return shopFacade.getAllActiveShops().filter { shop ->
            getSubscribedIds().contains(shop.id)
        }
    }

    @SuppressLint("CheckResult")
    override fun syncSubscriptions(force: Boolean, doAfterSuccess: () -> Unit) {
        // With no local guest, nothing is sent and doAfterSuccess never runs.
        val localGuest = guestRepository.getLocalGuest() ?: return
        val subscribedIds = getSubscribedIds()

        // without force, only send when the ids changed since the last successful sync
        if (force) sendShops(localGuest, subscribedIds, doAfterSuccess)
        else if (lastSyncedShopIds != subscribedIds) sendShops(localGuest, subscribedIds, doAfterSuccess)
    }

    override fun toggleShopFollowing(shopId: Int, screen: AnalyticsEvent.ScreenEnum) {
        // The branch depends on the stored set alone, so an id stored for a shop that is now
        // missing is not removed.
        if (isFollowed(shopId)) unfollowShop(shopId, screen)
        else followShop(shopId, screen)
    }

    override fun unfollowCategory(categoryId: Int, screen: AnalyticsEvent.ScreenEnum) {
        getShopCategory(categoryId)?.let { category ->
            val categoryShopIds = category.activeShops.map { shop -> shop.id }
            val currentSubShops = getSubscribedIds().toHashSet().apply {
                // Removes every active shop of the category, even ones followed one by one.
                // Example: followed {1,2,3} and category {2,3} give {1}.
                removeAll(categoryShopIds)
            }

            saveSubscribedIds(currentSubShops)
            clearPostsCacheAndExpireHomeTabCache()
            Events.unsubscribeFromShops(category.activeShops, screen)
            Events.unsubscribeToShopCategory(category, screen)
        }
    }

    override fun unfollowShop(shopId: Int, screen: AnalyticsEvent.ScreenEnum) {
        getShop(shopId)?.let { shop ->
            val currentSubShops = getSubscribedIds().toHashSet().apply {
                remove(shop.id)
            }

            saveSubscribedIds(currentSubShops)
            clearPostsCacheAndExpireHomeTabCache()
            Events.unsubscribedToShop(shop, screen)
        }
    }

    // ----------------------------- Utils ----------------------------- //

    private fun getShop(shopId: Int): Shop? {
        return shopFacade.findShopById(shopId)
    }

    private fun getShopCategory(categoryId: Int): ShopCategory? {
        return shopFacade.getShopCategory(categoryId)
    }

    private fun getSubscribedIds(): Set<Int> = storageManager.getIntSet(SUBSCRIBED_SHOPS_IDS_KEY)

    private fun saveSubscribedIds(ids: Set<Int>) {
        storageManager.saveIntSet(SUBSCRIBED_SHOPS_IDS_KEY, ids)
    }

    override fun isFollowed(shopId: Int): Boolean = getSubscribedIds().contains(shopId)

    override fun setSubscribedShops(shopIds: Set<Int>) {
        // Replaces the stored set as given, with no cache clearing, no events and no upload.
        saveSubscribedIds(shopIds)
    }

    /**
     * Two separate keys keep the local set apart from the last uploaded one; syncSubscriptions
     * compares the two.
     */
    companion object {
        @VisibleForTesting
        const val LAST_SYNC_SHOP_IDS_KEY = "last_sync_shop_ids"
        @VisibleForTesting
        const val SUBSCRIBED_SHOPS_IDS_KEY = "subscribed_ids"
    }
}
