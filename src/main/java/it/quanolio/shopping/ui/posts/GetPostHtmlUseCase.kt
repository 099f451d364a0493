/*
 * Returns a post's HTML from local storage or from the API. A stored copy is reused only when it
 * is not blank and was saved after the post's update time. Otherwise the HTML is fetched on the IO
 * scheduler, and the HTML and the current time are written back under keys built from the post id.
 */
package it.quanolio.shopping.ui.posts

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.sdk.util.QuanolioTime
import java.util.Date
import timber.log.Timber

class GetPostHtmlUseCase(
    private val storageManager: IStorageManager,
    private val api: IQuanolioApi,
) : IGetPostHtmlUseCase {

    override fun invoke(
        post: RowItem.Post,
        onApiRequest: () -> Unit,
    ): Single<String> {

        // The save time is kept as epoch milliseconds; it is null when this post was never stored.
        val cacheDate = storageManager
            .getObject("$POST_DATE_PREFIX${post.id}", Long::class.java)?.let {
                Date(it)
            }

        val postDate = QuanolioTime.dateFromPrettyTimestring(post.updatedAt)
        val cacheHtml = storageManager.getString("$POST_PREFIX${post.id}")

        // The cached HTML is used only if it was stored after the post's last update
        return if (cacheDate != null && cacheDate.after(postDate) && cacheHtml.isNotBlank()) {
            Timber.d("from cache")
            Single.just(cacheHtml)
        } else {
            Timber.d("from from api")
            // Runs when invoke is called, before anyone subscribes, so it fires even if the Single
            // is never subscribed.
            onApiRequest()
            api.getPostHtml(post.id).map { it.string() }.doOnSuccess {
                Timber.d("writing to cache")
                storageManager.saveString("$POST_PREFIX${post.id}", it)
                // Stores the fetch time rather than the post's update time, so the copy stays
                // valid until the post is updated again.
                storageManager.saveObject("$POST_DATE_PREFIX${post.id}", Date().time)
            }.subscribeOn(Schedulers.io())
        }
    }

    /**
     * For id 7 the keys are "post_7" and "post_date_7".
     */
    companion object {
        const val POST_DATE_PREFIX = "post_date_"
        const val POST_PREFIX = "post_"
    }
}
