/*
 * Loads opening hours as a Single through the cache manager, under the "opening_hours" key with a
 * one-hour expiration, with the consumer API's openingHours as the data source.
 */
package it.quanolio.shopping.domain.common.usecase

import com.google.gson.reflect.TypeToken

import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.model.OpeningHoursModel

import java.util.concurrent.TimeUnit

class GetOpeningHoursUseCase(
    private val cacheManager: ICacheManager,
    private val consumerApi: ConsumerApi
) : IGetOpeningHoursUseCase {

    override fun invoke(): Single<List<OpeningHoursModel>> {
        // The anonymous TypeToken subclass keeps the full List<OpeningHoursModel> type, which a
        // plain class literal loses to erasure.
        val type = object : TypeToken<List<OpeningHoursModel>>() {}.type
        return cacheManager.getCachedData(
            key = "opening_hours",
            type = type,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS)
        ) {
            consumerApi.openingHours
        }
    }
}
