package it.quanolio.shopping.manager.cache

import androidx.annotation.VisibleForTesting
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.util.widgets.passedAtLeast
import timber.log.Timber
import java.lang.reflect.Type
import java.util.Date

/**
 * This class implements all the methods of the interface [ICacheManager].
 * It is used to manage the memorization of objects in the cache;
 * after the allotted time span the cached data is considered expired.
 */
class CacheManager(private val storageManager: IStorageManager): ICacheManager {

  /**
   * Type representing the type of the list of keys contained in a [KeyTag],
   * used to store and retrieve it from the storage
   */
  private val keyTagItemsType: Type =
      object: TypeToken<MutableSet<String>>() {}.type

  /**
   * A tag's entry is a set holding every data key and its date key, so clearing the tag removes
   * both. A key already present is skipped.
   */
  private fun updateTagKeys(tag: KeyTag, key: String) {
    var itemsSet: MutableSet<String>? = storageManager.getObject<MutableSet<String>>(
        tag.name, keyTagItemsType)
    if(itemsSet != null) {
      if(key !in itemsSet) {
        itemsSet.add(key)
        itemsSet.add(getDateKey(key))
      }
    }
    else itemsSet = mutableSetOf(key, getDateKey(key))
    storageManager.saveObject(tag.name, itemsSet)
  }

  /**
   * Implementation of the method of the interface [ICacheManager.cacheData],
   * for more information see [ICacheManager].
   * When saving, stores the date of the request execution.
   */
  override fun <T> cacheData(keyTag: KeyTag, key: String, data: T) {
    updateTagKeys(keyTag, key)
    storageManager.saveObject(key, data)
    // The timestamp is in epoch milliseconds and is what getCachedAtDate reads back to judge
    // freshness.
    storageManager.saveObject(getDateKey(key), Date().time)
  }

  /**
   * Implementation of the method of the interface [ICacheManager.clearCacheByTags],
   * for more information see [ICacheManager].
   */
  override fun clearCacheByTags(vararg keyTags: KeyTag) {
    for(tag in keyTags) {
      storageManager.getObject<Set<String>>(tag.name, keyTagItemsType)
          ?.let { keys ->
            keys.forEach { key ->
              storageManager.clearKey(key)
            }
            storageManager.clearKey(tag.name)
          }
    }
  }

  override fun expireCacheByTags(vararg keyTags: KeyTag) {
    for(tag in keyTags) {
      storageManager.getObject<Set<String>>(tag.name, keyTagItemsType)
          ?.let { keys ->
            keys.forEach { key ->
              if(key.contains(DATE_KEY_SUFFIX)) {
                // Setting the date to 0 (the epoch) makes the next read treat the entry as expired
                // while its data stays readable.
                storageManager.saveObject(key, 0L)
              }
            }
          }
    }
  }

  /**
   * Implementation of the method of the interface [ICacheManager.getCachedData],
   * for more information see [ICacheManager].
   * When reading, the [ICacheManager] applies a timer expiring the cache with
   * the check of the difference between the date of the request and the current instant.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T> getCachedData(
      keyTag: KeyTag, key: String, type: Type, expirationTime: ExpirationTime
  ): CacheData<T> {
    val data = storageManager.getObject<T>(key, type)
    val cachedDate = getCachedAtDate(key)?.let { Date(it) }
    return if(data != null) {
      // A missing date counts as expired rather than fresh.
      val isCacheStillValid = cachedDate?.let {
        !isOutdated(it, expirationTime)
      } ?: false

      if(isCacheStillValid) CacheData.Fresh(data) else CacheData.Expired(data)
    } else {
      // Only the data key is cleared here; its date key and tag entry remain.
      storageManager.clearKey(key)
      CacheData.NoData()
    }
  }

  /**
   * Implementation of the method of the interface [ICacheManager.getCachedData],
   * for more information see [ICacheManager].
   * When reading, the [ICacheManager] applies a timer expiring the cache with
   * the check of the difference between the date of the request and the current instant.
   */
  override fun <T> getCachedData(
      keyTag: KeyTag, key: String, type: Type, expirationTime: ExpirationTime,
      fetchFromWebCallback: () -> Single<T>
  ): Single<T> {
    // Expired data comes back as null, so it triggers a fetch just like missing data; keyTag is
    // only used when caching the fetched result.
    val cachedData: T? = getCachedData(key, type, expirationTime)
    return cachedData?.let {
      Timber.d("from cache")
      Single.just(it)
    } ?: run {
      Timber.d("from callback")
      // Only a successful result is cached, with a new timestamp; an error is passed on and
      // nothing is stored.
      fetchFromWebCallback.invoke()
          .subscribeOn(Schedulers.io())
          .doOnSuccess { cacheData(keyTag, key, it) }
    }
  }

  /**
   * Reads the data cached under the given key without depending on a [KeyTag].
   * Returns null when the data is missing or expired; a missing entry also has its key cleared.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  fun <T> getCachedData(key: String, type: Type, expirationTime: ExpirationTime): T? {
    val data = storageManager.getObject<T>(key, type)
    val cachedDate = getCachedAtDate(key)?.let { Date(it) }
    return if(data != null) {
      val isCacheStillValid = cachedDate?.let {
        !isOutdated(it, expirationTime)
      } ?: false

      if(isCacheStillValid) data else null
    } else {
      storageManager.clearKey(key)
      null
    }
  }

  /**
   * This method returns the timestamp of the date of creation of the item to be read.
   */
  private fun getCachedAtDate(key: String): Long? {
    // Returns null when no date was ever saved for this key.
    return storageManager.getObject(getDateKey(key), Long::class.java)
  }

  /**
   * This method returns the string obtained from the result of the union of the key with the suffix.
   */
  private fun getDateKey(key: String): String = key + DATE_KEY_SUFFIX

  /**
   * This method compares the instant of creation of the object to be read and
   * the valid time period.
   */
  private fun isOutdated(date: Date, time: ExpirationTime): Boolean {
    // The span is converted to milliseconds, e.g. ExpirationTime(5, MINUTES) gives 300000.
    return passedAtLeast(date, time.timeUnit.toMillis(time.quantity))
  }

  /**
   * Implementation of the method of the interface [ICacheManager.clearCacheByKey],
   * for more information see [ICacheManager].
   */
  override fun clearCacheByKey(key: String) {
    // Removes only the data entry; its date key and any tag set are left as they are.
    storageManager.clearKey(key)
  }

  companion object {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    const val DATE_KEY_SUFFIX = "_date"
  }
}
