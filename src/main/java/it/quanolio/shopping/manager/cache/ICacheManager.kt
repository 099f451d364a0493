package it.quanolio.shopping.manager.cache

import io.reactivex.Single
import java.lang.reflect.Type

/**
 * Interface implemented by the [CacheManager] class.
 */
interface ICacheManager {

  /**
   * This method is used to implement the memorization of an object in the cache,
   * accepts in input a key tag, a key and the value to cache.
   */
  fun <T> cacheData(keyTag: KeyTag, key: String, data: T)

  /**
   * This method is used to clear the cache entry stored under the given key.
   */
  fun clearCacheByKey(key: String)

  /**
   * This method is used to clear the entire cache associated with the given group of [keyTags]
   */
  fun clearCacheByTags(vararg keyTags: KeyTag)

  /**
   * Marks the tagged entries as expired without deleting their data, so later reads return
   * Expired.
   */
  fun expireCacheByTags(vararg keyTags: KeyTag)

  /**
   * This method is used to read an object in cache.
   * When the data in cache is not available or expired, [fetchFromWebCallback] is used
   * to make the request and its result is cached.
   */
  fun <T> getCachedData(
      keyTag: KeyTag = KeyTag.NO_TAG, key: String, type: Type, expirationTime: ExpirationTime,
      fetchFromWebCallback: () -> Single<T>
  ): Single<T>

  /**
   * Returns the stored data even when it has expired, wrapped in CacheData, and never fetches.
   */
  fun <T> getCachedData(
      keyTag: KeyTag, key: String, type: Type, expirationTime: ExpirationTime
  ): CacheData<T>
}
