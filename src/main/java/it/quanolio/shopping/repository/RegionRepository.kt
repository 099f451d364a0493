/*
 * Serves the region list through the cache manager, which gets a one-hour expiry and a lambda that
 * reads the regions from the remote API. clearCache removes only that one key.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.monitoring.Region
import java.util.concurrent.TimeUnit

class RegionRepository(private val quanolioApi: IQuanolioApi, private val cacheManager: ICacheManager): IRegionRepository {

    override fun getRegions(): Single<List<Region>> {
        // The TypeToken keeps the generic List<Region> type so Gson can rebuild the cached value,
        // which a plain class literal would lose to erasure.
        val typeToken = object : TypeToken<List<Region>>(){}.type
        return cacheManager.getCachedData(
            key = REGIONS_CACHE_KEY,
            type = typeToken,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS)
        ) {
            quanolioApi.regions
        }
    }

    override fun clearCache() {
        cacheManager.clearCacheByKey(REGIONS_CACHE_KEY)
    }

    companion object {
        private const val REGIONS_CACHE_KEY = "regions_cache_key"
    }

}
