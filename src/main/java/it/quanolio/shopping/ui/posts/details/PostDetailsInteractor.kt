/*
 * Supplies post data to the details presenter. It stores the serialized post list given through
 * setData and parses it with Gson into dataObjectsList when setupDataObjects runs. Later id
 * lookups search that list. Shop lookups through IShopFacade decide both whether the middle button
 * shows and whether a click is logged. Prefetches subscribe to the HTML use case on the io
 * scheduler and are tracked in one CompositeDisposable, which detach disposes.
 */
package it.quanolio.shopping.ui.posts.details

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import it.quanolio.shopping.api.model.rows.RowItem.Post
import it.quanolio.shopping.domain.subscriptions.IShopFacade
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsInteractor
import it.quanolio.shopping.ui.posts.IGetPostHtmlUseCase
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.model.Events

class PostDetailsInteractor :
    ViperDetailsInteractor<Post>(),
    PostDetailsContract.Interactor,
    KoinComponent {

    private val getHtml: IGetPostHtmlUseCase by inject()

    private val gson: Gson by inject()

    private val shopFacade: IShopFacade by inject()

    /**
     * lateinit, so setupDataObjects throws UninitializedPropertyAccessException if setData has not
     * run first.
     */
    private lateinit var serializedItems: String

    /**
     * After dispose, RxJava disposes at once anything added later, so prefetches made after detach
     * are cancelled.
     */
    private val disposable = CompositeDisposable()

    override fun detach(isChangingConfig: Boolean) {
        super.detach(isChangingConfig)
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun setData(serializedItems: String) {
        this.serializedItems = serializedItems
    }

    override fun getPostHtml(post: Post): Single<String> =
        getHtml(post)

    /**
     * Evaluates to Unit either way. With no shop found, no event is logged.
     */
    override fun logMiddleButtonClicked(post: Post) =
        getShopForPost(post)?.let { shop ->
            Events.clickedToShop(shop, post)
        } ?: Unit

    override fun getShopForPost(post: Post): Shop? =
        post.shopId?.let { id ->
            shopFacade.findShopById(id)
        }

    /**
     * objectsIds is not used here, and the whole serialized list becomes the data set. Single.just
     * takes an already computed value, so a Gson failure throws at this call instead of reaching
     * subscribers as onError.
     */
    override fun setupDataObjects(objectsIds: IntArray): Single<List<Post>> =
        Single.just(
            gson.fromJson<List<Post>>(serializedItems, object : TypeToken<List<Post>>() {}.type)
        ).doOnSuccess {
            dataObjectsList = it
        }

    /**
     * Returns the first post with a matching id, or null when none matches or the list has not
     * been set yet.
     */
    override fun getDataObject(integer: Int?): Post? =
        dataObjectsList?.find { it.id == integer }

    override fun logObjectDetailsClosed(currentObj: Post) {
        Timber.d("stopping to track ${currentObj.name}")
        Events.stopPostDetailView(currentObj)
    }

    override fun logObjectDetailsOpened(newDataObj: Post) {
        Events.startPostDetailView()
        Timber.d("starting to track ${newDataObj.name}")
    }

    /**
     * Both callbacks are empty, so the fetched HTML and any error are discarded.
     */
    override fun prefetchObject(objToPrefetch: Post) {
        disposable.add(
            getPostHtml(objToPrefetch).subscribeOn(Schedulers.io()).subscribeSafe({ }, { })
        )
    }

    override fun shouldShowMiddleButton(currentObj: Post): Boolean = getShopForPost(currentObj) != null

    override fun attach() {
        super.attach()
    }
}
