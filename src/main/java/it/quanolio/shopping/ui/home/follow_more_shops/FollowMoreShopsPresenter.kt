/*
 * Turns the view's stream of UI events into separate subscriptions: one loads and shows the shops
 * of a row, and the others route shop taps, close and search, log the screen stop and toggle
 * following a shop. All of them share the cached shops list. The load fills it, while the tap and
 * follow paths read it or patch it, so navigation and redraws use the latest loaded shops. The
 * streams are built when a view attaches, and each is handed to the base presenter through
 * addSubscription.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.sdk.models.Shop
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
internal class FollowMoreShopsPresenter : BaseRxPresenter<FollowMoreShopsContract.View, FollowMoreShopsContract.Interactor, FollowMoreShopsContract.Routing>(), KoinComponent {
    /**
     * Resolved lazily through Koin, which the class can use because it is a KoinComponent.
     */
    private val subscriptionsManager: IShopSubscriptionsManager by inject()

    /**
     * Cache of the last loaded shops. A load replaces it as a whole, a follow toggle patches one
     * entry, and routing receives it as the set to move between.
     */
    private val shops = mutableListOf<Shop>()

    override fun createInteractor(): FollowMoreShopsContract.Interactor = FollowMoreShopsContract.Module.interactor()

    override fun createRouting(): FollowMoreShopsContract.Routing = FollowMoreShopsContract.Module.routing()

    /**
     * If the view or its uiEvents is null, no subscriptions are made; otherwise all six streams
     * are built from the same event observable.
     */
    override fun attachView(view: FollowMoreShopsContract.View?) {
        super.attachView(view)
        view?.uiEvents?.let {
            listOf(
                onCreate(it),
                goToShop(it),
                closeClicked(it),
                searchClicked(it),
                stopScreenTracking(it),
                followUnfollowShop(it),
            ).forEach(::addSubscription)
        }
    }



    /**
     * Configures the toolbar and list with the row title and logs the screen start before
     * fetching, so the screen is set up even while the shops are still loading.
     */
    private fun onCreate(uiEvents: Observable<UiEvent>) = uiEvents
        .ofType(FollowMoreShopsEvents.OnCreate::class.java)
        // -1 means no row was given
        .filter { it.rowId != -1 }
        .doOnNext {
            view?.configToolbarWithTitle(rowTitle = it.rowTitle)
        }
        .doOnNext { view?.setupList(rowTitle = it.rowTitle) }
        .doOnNext {
            interactor.logScreenStartEvent()
        }
        .flatMapSingle {
            // flatMapSingle lets fetches overlap. Each result moves to the main thread before the
            // cache is cleared and refilled, so the cache update and showShops run there.
            interactor.getShops(rowId = it.rowId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { list ->
                    shops.clear()
                    shops.addAll(list)
                }
        }
        .subscribeSafe {
            // Receives the fetched list itself, which holds the same items as the cache just
            // refilled.
            view?.showShops(shops = it)
        }

    private fun goToShop(uiEvents: Observable<UiEvent>) = uiEvents
        .ofType(FollowMoreShopsEvents.ShopClicked::class.java)
        .subscribeSafe {
            // Passes the cached list, which stays empty until a load has succeeded.
            routing.openDetailsOrShopPosts(shop = it.shop, allShopsToNavigate = shops)
        }

    /**
     * Routing touches the activity, so the handler runs after observeOn on the main thread.
     */
    private fun closeClicked(uiEvents: Observable<UiEvent>) = uiEvents
        .ofType(FollowMoreShopsEvents.CloseClicked::class.java)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe { routing.finishActivity() }

    /**
     * Same threading as closeClicked: the routing call is observed on the main thread.
     */
    private fun searchClicked(uiEvents: Observable<UiEvent>) = uiEvents
        .ofType(FollowMoreShopsEvents.SearchClicked::class.java)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe {
            routing.goToSearch()
        }

    private fun stopScreenTracking(uiEvents: Observable<UiEvent>) = uiEvents
        .ofType(FollowMoreShopsEvents.OnStop::class.java)
        .subscribeOn(Schedulers.io())
        .subscribeSafe {
            // The row type and id come from the OnStop event itself, not from state kept in this
            // presenter.
            interactor.logScreenStopEvent(rowType = it.rowType, rowId = it.rowId)
        }
    
    /**
     * Toggles following for a tapped shop, writes that shop over the cached entry with the same
     * id, then redraws the whole cached list.
     */
    private fun followUnfollowShop(uiEvents: Observable<UiEvent>): Disposable {
        return uiEvents.ofType(FollowMoreShopsEvents.ShopFollowClicked::class.java)
            .map {
                // The toggle is a side effect, and the same shop object is passed on unchanged.
                subscriptionsManager.toggleShopFollowing(shopId = it.shop.id, screen = AnalyticsEvent.ScreenEnum.FOLLOW_MORE_SHOPS)
                return@map it.shop
            }
            .map {
                // Replace the cached entry with the same id by the updated shop
                shops[shops.indexOfFirst { post -> post.id == it.id }] = it
            }
            .subscribeSafe { view?.showShops(shops = shops) }
    }
}
