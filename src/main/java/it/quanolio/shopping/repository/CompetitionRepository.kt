/*
 * Loads see-all competition lists and sends participation requests. Each list is cached under
 * SEE_ALL_COMPETITIONS with its data URL as the key, so every URL gets its own one-hour entry. On
 * a miss the list is fetched through the Quanolio API. Participation goes directly to the consumer
 * API and is not cached.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import java.util.concurrent.TimeUnit

class CompetitionRepository(
    private val quanolioApi: IQuanolioApi,
    private val consumerApi: ConsumerApi,
    private val cacheManager: ICacheManager
) : ICompetitionRepository {

    override fun getCompetitions(dataUrl: String): Single<List<RowItem.Competition>> {
        val type = object : TypeToken<List<RowItem.Competition>>() {}.type
        return cacheManager.getCachedData(
            keyTag = KeyTag.SEE_ALL_COMPETITIONS,
            key = dataUrl,
            type = type,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS),
        ) { quanolioApi.getAllListCompetitions(dataUrl) }
    }

    /**
     * Sends the competition id in a one-entry map. The returned Guest is passed on unchanged and
     * no cache is cleared here.
     */
    override fun participate(id: Int): Single<Guest> =
        consumerApi.participateCompetition(mapOf("id" to id))
}
