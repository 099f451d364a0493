/*
 * Reads and writes two kinds of row lists under the ROWS_DATA tag of the cache manager: the
 * initial home rows for a bundle's location and id, and the contents of list rows fetched by their
 * ids. Each kind has a cache reader that returns CacheData with a one-hour expiry and a web reader
 * whose success stores the result under the same key. A cache read therefore finds data only after
 * a matching web call for that bundle has succeeded.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.ui.rows.RowsDataUrlBundle
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class RowsRepository(
    private val consumerApi: ConsumerApi,
    private val cacheManager: ICacheManager
): IRowsRepository {

    /**
     * One Gson type shared by both cache readers, built once per instance.
     */
    private val typeToken: Type = object : TypeToken<List<Row>>(){}.type

    override fun getInitialDataFromCache(urlDataBundle: RowsDataUrlBundle): CacheData<List<Row>> {
        val key = getInitialResponseCacheKey(urlDataBundle)
        return cacheManager.getCachedData(
            KeyTag.ROWS_DATA,
            key,
            typeToken,
            ExpirationTime(1, TimeUnit.HOURS)
        )
    }

    override fun getInitialDataFromWeb(urlDataBundle: RowsDataUrlBundle): Single<List<Row>> =
        consumerApi.getInitialHomeRows(urlDataBundle.location, urlDataBundle.id).doOnSuccess { itemList ->
            cacheManager.cacheData(KeyTag.ROWS_DATA, getInitialResponseCacheKey(urlDataBundle), itemList)
        }


    override fun getListRowsDataFromCache(urlDataBundle: RowsDataUrlBundle): CacheData<List<Row>> {
        val key = getRowsResponseCacheKey(urlDataBundle)
        return cacheManager.getCachedData(
            KeyTag.ROWS_DATA,
            key,
            typeToken,
            ExpirationTime(1, TimeUnit.HOURS)
        )
    }

    /**
     * The list row ids are sent as one comma-joined string, so ids 3 and 7 become "3,7". The
     * result is cached under the bundle's key rather than the ids, so a later call for the same
     * bundle replaces the entry whatever ids it used.
     */
    override fun getListRowsDataFromWeb(urlDataBundle: RowsDataUrlBundle, listRows: List<Row.List>): Single<List<Row>> =
        consumerApi.getHomeRows(
            listRows.map { it.id }.joinToString(separator = ",")
        ).doOnSuccess { itemList ->
            cacheManager.cacheData(KeyTag.ROWS_DATA, getRowsResponseCacheKey(urlDataBundle), itemList)
        }

    /**
     * The key is the location, then the id, then the suffix, with no separator; the two suffixes
     * keep the initial and list entries of one bundle apart.
     */
    private fun getInitialResponseCacheKey(bundle: RowsDataUrlBundle) =
        "${bundle.location}${bundle.id}${INITIAL_ROW_RESPONSE_CACHE_KEY}"

    private fun getRowsResponseCacheKey(bundle: RowsDataUrlBundle) =
        "${bundle.location}${bundle.id}${LIST_ROW_RESPONSE_CACHE_KEY}"

    private companion object {
        @Deprecated("Cache is shared and it's manager by manager itself")
        const val INITIAL_ROW_RESPONSE_CACHE_KEY = "rowsResponse"
        @Deprecated("Cache is shared and it's manager by manager itself")
        const val LIST_ROW_RESPONSE_CACHE_KEY = "rowsContentResponse"
    }
}
