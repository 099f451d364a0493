/*
 * Wraps the cache manager with named groups of key tags. The home-tab group can either be cleared
 * outright or only expired. clearAll passes every KeyTag value. The vararg methods forward their
 * tags straight to the cache manager.
 */
package it.quanolio.shopping.repository

import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag

class CacheCleaner(private val cacheManager: ICacheManager) : ICacheCleaner {

    override fun clearHomeTabCaches() {
        clearCacheByTags(
            KeyTag.ROWS_DATA,
            KeyTag.LOYALTY_BALANCE,
            KeyTag.SEE_ALL_POSTS,
            KeyTag.SEE_ALL_ACTIVITIES,
            KeyTag.SEE_ALL_COMPETITIONS,
            KeyTag.SEE_ALL_REWARDS,
            KeyTag.SEE_ALL_GAMES,
        )
    }

    /**
     * Uses the same seven tags as clearHomeTabCaches, but expires them instead of clearing them.
     */
    override fun expireRowsAndRewardsCache() {
        expireCacheByTags(
            KeyTag.ROWS_DATA,
            KeyTag.LOYALTY_BALANCE,
            KeyTag.SEE_ALL_POSTS,
            KeyTag.SEE_ALL_ACTIVITIES,
            KeyTag.SEE_ALL_COMPETITIONS,
            KeyTag.SEE_ALL_REWARDS,
            KeyTag.SEE_ALL_GAMES,
        )
    }

    override fun clearAll() {
        clearCacheByTags(*KeyTag.values())
    }

    override fun clearCacheByTags(vararg keyTags: KeyTag) {
        cacheManager.clearCacheByTags(*keyTags)
    }

    override fun expireCacheByTags(vararg keyTags: KeyTag) {
        cacheManager.expireCacheByTags(*keyTags)
    }
}
