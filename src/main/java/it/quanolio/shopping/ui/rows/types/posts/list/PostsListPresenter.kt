/*
 * Loads a list of rows from a URL and reacts to taps and follow toggles coming from the view.
 * getData fetches the base items on the io scheduler and records their ids. When a second URL is
 * given, it appends a mid-section row and the extra posts, then caches the result in listItems.
 * attachView subscribes to the view's events. A follow toggle calls the interactor, flips the
 * matching shop row in listItems and pushes the whole list back to the view on the main thread.
 * Both the toggle stream and handleItemClick read listItems, so they act on whatever getData last
 * produced.
 */
package it.quanolio.shopping.ui.rows.types.posts.list

import io.reactivex.disposables.Disposable
import androidx.annotation.VisibleForTesting
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.PostsListEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
class PostsListPresenter(private val isShopPostsScreen: Boolean) :
    BaseViperListPresenter<RowItem, PostsListContract.View,
            PostsListContract.Interactor, PostsListContract.Routing>() {
    /**
     * Holds only the ids from dataUrl, captured before any mid-section or extra posts are
     * appended.
     */
    private var basePostsIds: List<Int> = emptyList()

    /**
     * Last list handed on, replaced by getData and by every follow toggle.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var listItems: List<RowItem> = emptyList()

    override fun attachView(view: PostsListContract.View?) {
        super.attachView(view)
        // A null view or null uiEvents leaves both event streams unsubscribed.
        view?.uiEvents?.let {
            listOf<Disposable>(postClicked(it), toggleShopSubscription(it))
                    .forEach { disposable -> addSubscription(disposable) }
        }
    }

    private fun postClicked(uiEvents: Observable<AllListUiEvents>) = uiEvents
            .ofType(PostsListEvents.PostItemClicked::class.java)
            .subscribeSafe { routing.goToPostSingle(it.postId, it.posts) }

    /**
     * The local flip runs only after the interactor's Completable completes, because
     * toSingleDefault then emits the clicked item; the cached row's flag is negated, not the event
     * item's.
     */
    private fun toggleShopSubscription(uiEvents: Observable<AllListUiEvents>) = uiEvents
            .ofType(PostsListEvents.FollowShopClicked::class.java)
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .map(PostsListEvents.FollowShopClicked::extraShopsItem)
            .flatMapSingle { item -> interactor.toggleShopSubscriptionById(item.id).toSingleDefault(item) }
            .map { extraShopsItem ->
                val updatedItems = listItems.toMutableList()
                // Example: listItems [Post 1, ExtraShops 7] with a click on shop 7 gives index 1,
                // which is replaced by a copy with isSubscribed inverted; with no match (-1) the
                // list is re-emitted unchanged.
                val indexOf = updatedItems.indexOfFirst { it is RowItem.ExtraShops && it.id == extraShopsItem.id }
                if (indexOf >= 0) {
                    val current = updatedItems[indexOf] as RowItem.ExtraShops
                    updatedItems[indexOf] = current.copy(isSubscribed = !current.isSubscribed)
                }
                updatedItems
            }
            .doOnNext { listItems = it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe { view?.showItems(it.map { item -> Loadable.Data(item) }) }

    override fun getData(dataUrl: String, extraDataUrl: String?): Observable<List<RowItem>> {
        return interactor.getItems(dataUrl).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnSuccess { t -> basePostsIds = t.map(RowItem::id) }
                .flatMap { t ->
                    if (extraDataUrl.isNullOrBlank()) {
                        // With no extra URL, the base list passes through, and only on the
                        // shop-posts screen the empty-state text is shown or hidden on the main
                        // thread.
                        Single.just(t)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess {
                                    if (!isShopPostsScreen) return@doOnSuccess
                                    if (it.isEmpty()) view?.showNoShopPostsText()
                                    else view?.hideNoShopPostsText()
                                }
                    } else {
                        // A failure loading extra posts falls back to the base list, whereas a
                        // failure of getItems still errors the whole stream.
                        interactor.getExtraPosts(extraDataUrl)
                                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                                .map {
                                    if (it.isNotEmpty()) {
                                        // Example: base [A, B] and extras [C] give [A, B,
                                        // MidSection(Int.MAX_VALUE, true), C]; an empty base gives
                                        // the flag false.
                                        t + RowItem.MidSection(Int.MAX_VALUE, t.isNotEmpty()) + it
                                    } else {
                                        t
                                    }
                                }
                                .onErrorResumeNext { Single.just(t) }
                    }
                }
                .doOnSuccess { listItems = it }
                .toObservable()
    }

    override fun handleItemClick(clickedItem: RowItem) {
        // Only Post rows are forwarded, so mid-section and shop rows never reach the details
        // screen.
        routing.goToPostSingle(clickedItem.id, listItems.filterIsInstance<RowItem.Post>())
    }

    override fun createInteractor(): PostsListContract.Interactor = PostsListContract.Module.interactor()

    override fun createRouting(): PostsListContract.Routing = PostsListContract.Module.routing()
}
