/*
 * Fetches one post by id through the cache manager, stored under the POST_DETAILS tag for one
 * hour, and supplies the API request as the loader. The Gson TypeToken captures RowItem.Post as a
 * reflective Type once per instance, and that Type is handed to the cache call.
 */
package it.quanolio.shopping.domain.post

import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.manager.cache.ExpirationTime
import it.quanolio.shopping.manager.cache.ICacheManager
import it.quanolio.shopping.manager.cache.KeyTag
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class GetPostByIdUseCase(
    private val quanolioApi: IQuanolioApi,
    private val cacheManager: ICacheManager
) : IGetPostByIdUseCase {
    private val typeToken: Type = object : TypeToken<RowItem.Post>() {}.type
    override fun invoke(id: Int): Single<RowItem.Post> {
        // Each post gets its own cache key from the prefix plus the id; for example, id 42 gives
        // "post_details_42".
        return cacheManager.getCachedData(
            keyTag = KeyTag.POST_DETAILS,
            key = POST_PREFIX + id,
            type = typeToken,
            expirationTime = ExpirationTime(1, TimeUnit.HOURS)
        ) {
            quanolioApi.getPost(id, "")
        }
    }

    companion object {
        const val POST_PREFIX = "post_details_"
    }
}
