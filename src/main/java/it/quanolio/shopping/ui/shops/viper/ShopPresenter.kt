/*
 * Connects a screen listing shops to its interactor and routing by reacting to UI events from the
 * view. Each private handler filters the view's single `UiEvent` stream down to one `ShopEvent`
 * subtype. It then does the interactor work and hands results back to the view or routing, usually
 * switching to the Android main thread first. `attachView` subscribes every handler, so none of
 * them reacts to anything before a view is attached. The subscriptions are passed to
 * `addSubscription`.
 */
package it.quanolio.shopping.ui.shops.viper

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import org.koin.mp.KoinPlatformTools
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import it.quanolio.shopping.factory.strategies.ui.uistrategy.shops.ShopListViewType
import it.quanolio.shopping.sdk.models.activeShops
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.KoinComponent

class ShopPresenter(
    private val screenEnum: AnalyticsEvent.ScreenEnum
) : BaseRxPresenter<ShopContract.View, ShopContract.Interactor, ShopContract.Routing>(),
    ShopContract.Presenter, KoinComponent {

    /**
     * Resolved through Koin on first access rather than at construction. That first access happens
     * inside the `map` of `loadShopCategoriesEvent`.
     */
    private val shopMapper: ShopCategoryMapper by lazy(KoinPlatformTools.defaultLazyMode(), ShopPresenterSpecialInlinedInjectDefaultClosure(this, null, null))

    private fun introShopSubscribedEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.IntroShopsSubscribedEvent::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({ interactor.logIntroShopsSubscribed() }, ShopPresenterIntroShopSubscribedEventClosure2)

    /**
     * `observeOn(Schedulers.io())` moves the category load and mapping off the emitting thread for
     * each event. The second `observeOn` brings the result back to the main thread for the view
     * calls.
     */
    private fun loadShopCategoriesEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.LoadShopCategoriesData::class.java)
            ?.observeOn(Schedulers.io())
            ?.map { Pair(it.listType, shopMapper.invoke(interactor.loadShopCategories())) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                view?.showShopCategories(it.second)
                // The requested list type sets the initial expansion state. `CATEGORIES_COLLAPSED`
                // collapses everything and shows the collapsed arrow, and `CATEGORIES_EXPANDED`
                // does the opposite. Every other type hides the expand-all button.
                when(it.first) {
                    ShopListViewType.CATEGORIES_COLLAPSED -> {
                        view?.showCollapsedArrow()
                        view?.collapseAll()
                    }
                    ShopListViewType.CATEGORIES_EXPANDED -> {
                        view?.showExpandedArrow()
                        view?.expandAll()
                    }
                    else -> {
                        view?.hideExpandAllButton()
                    }
                }
            }, ShopPresenterLoadShopCategoriesEventClosure3)

    /**
     * `subscribeOn` only sets the thread on which the event stream is subscribed to, so the thread
     * that runs `getAllActiveShops` depends on where the view emits.
     */
    private fun loadShopListEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.LoadShopListData::class.java)
            ?.map { interactor.getAllActiveShops() }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                view?.showShopList(it)
                view?.hideExpandAllButton()
            }, ShopPresenterLoadShopListEventClosure3)

    /**
     * The expand or collapse is tracked before the arrow is chosen. The arrow reflects whether the
     * view still has any expanded item after the change.
     */
    private fun logCategoryEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.ExpandCategoryEvent::class.java)?.doOnNext {
            interactor.trackCategoryExpandEvent(it.shopCategory, it.isExpanded)
        }
            ?.map { view?.hasExpandedItems() }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // `hasExpandedItems` is read through a nullable view, so the value is a
                // `Boolean?`. False and null (no view attached) both lead to the collapsed arrow.
                if(it == true) {
                    view?.showExpandedArrow()
                } else {
                    view?.showCollapsedArrow()
                }
            }, ShopPresenterLogCategoryEventClosure4)

    /**
     * Runs only when the view reports `OnDestroyView`, and uses `subscribeSafe` instead of an
     * explicit error handler.
     */
    private fun sendSubscriptions(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.OnDestroyView::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribeSafe { interactor.sendSubscriptions() }

    /**
     * The clicked shop is paired with the full active-shop list, and routing receives both.
     */
    private fun shopClickEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.ShopClickUiEvent::class.java)
            ?.map(ShopPresenterShopClickEventClosure)
            ?.map { Pair(it, interactor.getAllActiveShops()) }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ (shop, shops) -> routing.openShop(shop, shops) }, ShopPresenterShopClickEventClosure4)

    private fun shopFollowSkipEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.ShopFollowSkipEvent::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({ interactor.logShopFollowSkipEvent() }, ShopPresenterShopFollowSkipEventClosure2)

    /**
     * No scheduler is set, so `routing.startSearch()` runs on whichever thread the view emits the
     * event on.
     */
    private fun startSearchEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.StartSearchEvent::class.java)
            ?.subscribe({ routing.startSearch() }, ShopPresenterStartSearchEventClosure2)

    /**
     * The mapped Boolean is both tracked and used to pick the action. True collapses everything
     * and shows the collapsed arrow, while false expands everything and shows the expanded arrow.
     */
    private fun toggleExpansionForListUiEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.ToggleExpansionForList::class.java)
            ?.map(ShopPresenterToggleExpansionForListUiEventClosure)
            ?.doOnNext {
                interactor.trackExpandAllEvent(it)
            }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(onError = ShopPresenterToggleExpansionForListUiEventClosure3, onNext = {
                if (it) {
                    view?.collapseAll()
                    view?.showCollapsedArrow()
                } else {
                    view?.expandAll()
                    view?.showExpandedArrow()
                }
            })

    /**
     * The flag passed to `handleShopCategoryClick` compares the event's count with the category's
     * active shops. For example, a count of 5 with 5 active shops gives true, and a count of 3
     * gives false. After the interactor call, `updateData` refreshes the view on the main thread.
     */
    private fun updateFollowStateCategoryEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.UpdateCategoryFollowStateEvent::class.java)
            ?.map { (category, count) -> interactor.handleShopCategoryClick(category, count == category.activeShops.size, screenEnum) }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNext { view?.updateData() }
            ?.subscribe(ShopPresenterUpdateFollowStateCategoryEventClosure3, ShopPresenterUpdateFollowStateCategoryEventClosure4)

    /**
     * Each shop follow toggle goes through `handleShopClick` with this presenter's `screenEnum`.
     * The view is then refreshed on the main thread.
     */
    private fun updateFollowStateShopEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.UpdateShopFollowStateEvent::class.java)
            ?.map(ShopPresenterUpdateFollowStateShopEventClosure)
            ?.map { interactor.handleShopClick(it, screenEnum) }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ view?.updateData() }, ShopPresenterUpdateFollowStateShopEventClosure4)

    /**
     * `super.attachView` runs first, so the `view` that the handlers read at emission time is in
     * place. `getUiEvents()` is called once per handler, eleven times in all.
     */
    override fun attachView(view: ShopContract.View?) {
        super.attachView(view)
        setOf(
            loadShopCategoriesEvent(view?.getUiEvents()),
            loadShopListEvent(view?.getUiEvents()),
            updateFollowStateCategoryEvent(view?.getUiEvents()),
            updateFollowStateShopEvent(view?.getUiEvents()),
            startSearchEvent(view?.getUiEvents()),
            shopClickEvent(view?.getUiEvents()),
            logCategoryEvent(view?.getUiEvents()),
            introShopSubscribedEvent(view?.getUiEvents()),
            shopFollowSkipEvent(view?.getUiEvents()),
            toggleExpansionForListUiEvent(view?.getUiEvents()),
            sendSubscriptions(view?.getUiEvents())
        ).forEach { addSubscription(it) }
    }

    /**
     * The interactor and routing come from the module factories in `ShopContract`.
     */
    override fun createInteractor() = ShopContract.Module.interactor()

    override fun createRouting() = ShopContract.Module.routing()

}
