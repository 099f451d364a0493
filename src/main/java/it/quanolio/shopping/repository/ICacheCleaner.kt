package it.quanolio.shopping.repository

import it.quanolio.shopping.manager.cache.KeyTag

/**
 * Interface for clearing cache data under specific conditions.
 */
interface ICacheCleaner {

    /**
     * Clears the entire cache.
     */
    fun clearAll()

    /**
     * Clears cache entries associated with the specified [tags].
     *
     * @param tags The tags for which cache entries should be cleared.
     */
    fun clearCacheByTags(vararg tags: KeyTag)

    /**
     * Expires cache entries associated with the specified [tags]. This operation marks
     * the cache entries as expired without immediately clearing them.
     *
     * @param tags The tags for which cache entries should be expired.
     */
    fun expireCacheByTags(vararg tags: KeyTag)

    /**
     * Shortcuts over the tag operations. One clears the home tab caches outright. The other only
     * marks rows and rewards entries expired.
     */
    fun clearHomeTabCaches()
    fun expireRowsAndRewardsCache()

}
