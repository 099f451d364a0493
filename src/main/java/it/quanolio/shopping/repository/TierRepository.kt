/*
 * Serves the tier list from the cache manager under the LOYALTY_BALANCE tag with a one-hour
 * expiry, loading it from the consumer API when the manager calls the supplied lambda. Looking up
 * one tier goes through that same list and picks the entry by id.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.ui.tiers.model.TierData
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class TierRepository(
    private val consumerApi: ConsumerApi,
    private val cacheManager: ICacheManager
) : ITierRepository {
    private val typeToken: Type = object : TypeToken<List<TierData>>(){}.type

    /**
     * find returns the first tier whose id matches, or null when none does.
     */
    override fun getTier(id: Int): Single<TierData> =
        getTiers().map { allTiersData -> allTiersData.find { tierData -> tierData.id == id } }

    override fun getTiers(): Single<List<TierData>> =
        cacheManager.getCachedData(
            keyTag = KeyTag.LOYALTY_BALANCE,
            key = TIERS_CACHE_KEY,
            type = typeToken,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS)
        ) {
            consumerApi.tiers
        }


    companion object {
        const val TIERS_CACHE_KEY = "tiers_cache_key"
    }
}
