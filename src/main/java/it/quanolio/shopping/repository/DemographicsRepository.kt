/*
 * Serves the dynamic demographic fields from the cache manager, using the consumer API as the
 * source, and sends changes back to that API. Every method works on one cache key under the
 * DYNAMIC_DEMOGRAPHICS tag, so the reactive read, the local read, the prefetch and the full send
 * all share one cached list. A single-field update drops that entry instead.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.action.DDUpdateItemResponse
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class DemographicsRepository(
    private val api: ConsumerApi,
    private val cacheManager: ICacheManager
) : IDemographicsRepository {

    companion object {
        const val DYNAMIC_DEMOGRAPHICS = "dynamic_demographics"
    }

    /**
     * Gson type token that keeps the generic List<DynamicField> type, which erasure would
     * otherwise lose, so the cache manager can rebuild the stored list.
     */
    private val listType: Type = object : TypeToken<List<DynamicField>>() {}.type

    override fun getDynamicDemographics(): Single<List<DynamicField>> {
        return cacheManager.getCachedData(
            keyTag = KeyTag.DYNAMIC_DEMOGRAPHICS,
            key = DYNAMIC_DEMOGRAPHICS,
            type = listType,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS)
        ) {
            api.getDynamicDemographics()
        }
    }

    override fun getDynamicDemographicsLocal(): List<DynamicField> {
        // Reads the cache synchronously and makes no API call; with a 9999-day lifetime almost any
        // stored list counts, stale data is returned like fresh data, and an empty list comes back
        // when nothing is stored.
        val cacheData = cacheManager.getCachedData<List<DynamicField>>(
            keyTag = KeyTag.DYNAMIC_DEMOGRAPHICS, key = DYNAMIC_DEMOGRAPHICS,
            type = listType,
            ExpirationTime(9999, TimeUnit.DAYS)
        )

        return when (cacheData) {
            is CacheData.Expired -> cacheData.data
            is CacheData.Fresh -> cacheData.data
            is CacheData.NoData -> emptyList()
        }
    }

    /**
     * Emits true when at least one field has a null value, e.g. values ["m", null] give true; an
     * empty field list gives false.
     */
    override fun hasUnsetDemographicsFields(): Single<Boolean> {
        return getDynamicDemographics()
            .map { fields ->
                fields.map { it.value }
            }
            .map { it.any { value -> value == null } }
    }

    /**
     * Skips the cache read and always calls the API, then stores the result and drops it from the
     * stream.
     */
    override fun prefetchData(): Completable {
        val apiCall = api.getDynamicDemographics()

        return apiCall.doOnSuccess { fields ->
            cacheManager.cacheData(
                keyTag = KeyTag.DYNAMIC_DEMOGRAPHICS,
                key = DYNAMIC_DEMOGRAPHICS,
                data = fields
            )
        }.ignoreElement()
    }

    override fun sendDemographics(data: Map<String, String>): Single<List<DynamicField>> {
        return api.setDynamicDemographics(data).doOnSuccess {
            cacheManager.cacheData(
                keyTag = KeyTag.DYNAMIC_DEMOGRAPHICS,
                key = DYNAMIC_DEMOGRAPHICS,
                data = it
            )
        }
    }

    override fun sendSingleDemographic(field: DynamicField): Single<DDUpdateItemResponse> {
        // The response is not a field list, so the cached entry is cleared rather than patched,
        // and the next getDynamicDemographics call does not reuse the old list.
        return api.updateSingleDemographics(mapOf(field.key to field.value))
            .doOnSuccess { cacheManager.clearCacheByTags(KeyTag.DYNAMIC_DEMOGRAPHICS) }
    }

}
