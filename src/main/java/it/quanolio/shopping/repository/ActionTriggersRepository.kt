/*
 * Serves action-trigger lists from the cache manager, which fetches them from the consumer API
 * when an entry is missing or older than one hour. Both lists share the LOYALTY_BALANCE tag under
 * separate keys. As a result, invalidateCache, or any clear of that tag such as a region check-in,
 * drops both lists together.
 */
package it.quanolio.shopping.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import java.util.concurrent.TimeUnit

class ActionTriggersRepository(
    private val cacheManager: ICacheManager,
    private val consumerApi: ConsumerApi,
) : IActionTriggersRepository {

    /**
     * One Gson type for List<ActionTrigger>, used by both lookups to read cached data back as the
     * generic list.
     */
    private val actionTriggerTypeToken = object : TypeToken<List<ActionTrigger>>(){}.type

    private companion object {
        const val ACTIONS_CACHE_KEY = "actions_cache_key"
        const val ACTIONS_WITH_CODES_CACHE_KEY = "actions_with_codes_cache_key"
    }

    /**
     * Triggers with a null type are removed after the cache read, so the cached copy still holds
     * them and the filter runs on every call.
     */
    override fun getActionTriggers(): Single<List<ActionTrigger>> =
        cacheManager.getCachedData(
            keyTag = KeyTag.LOYALTY_BALANCE,
            key = ACTIONS_CACHE_KEY,
            type = actionTriggerTypeToken,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS),
            fetchFromWebCallback = consumerApi::actionTriggersGet
        )
            .map { it.filter { trigger -> trigger.type != null  } }

    /**
     * This list is returned as cached, without the null-type filter.
     */
    override fun getActionTriggersWithCodes(): Single<List<ActionTrigger>> =
        cacheManager.getCachedData(
            keyTag = KeyTag.LOYALTY_BALANCE,
            key = ACTIONS_WITH_CODES_CACHE_KEY,
            type = actionTriggerTypeToken,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS),
            fetchFromWebCallback = consumerApi::actionTriggersWithCodes
        )

    override fun invalidateCache(): Completable =
        Completable.fromAction {
            // Because this uses fromAction, the clear runs only when the Completable is
            // subscribed.
            cacheManager.clearCacheByTags(KeyTag.LOYALTY_BALANCE)
        }
}
