/*
 * Drives a rewards list screen. On attach it reads whether categories are hidden and subscribes to
 * the view's UI events: a load event records the data URL, and a click on an unselected category
 * refetches items for that category. Every interactor fetch goes through updateItemsList, which
 * refreshes the cached rewards that a later reward click hands to routing. The hide-categories
 * flag decides both the loading placeholders and which items reach the view.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.RewardsListUiEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType
import it.quanolio.shopping.util.subscribeSafe

internal val rewardCategoryLoadingItem =
    Loadable.LoadingObject<RewardsListItemType.Categories>()

internal val rewardLoadingItem =
    Loadable.LoadingObject<RewardsListItemType.Reward>()

class RewardsListPresenter :
    BaseViperListPresenter<RewardsListItemType, RewardsListContract.View, RewardsListContract.Interactor, RewardsListContract.Routing>() {

    override val loadDataEventType: Class<AllListUiEvents.OnResume>
        get() = AllListUiEvents.OnResume::class.java

    // Read from the view in attachView and false until then, so placeholders built before that
    // include the category placeholder.
    private var shouldHideCategories: Boolean = false

    // Holds the rewards of the latest successful fetch, replaced whole each time, so details
    // receive exactly what was last loaded.
    private val listItems: MutableList<RowItem.Reward> = mutableListOf()

    // Stays empty until a load event has been handled; category clicks fetch with whatever value
    // is current.
    private var dataUrl: String = ""

    private fun categoryClicked(uiEvents: Observable<AllListUiEvents>) =
        uiEvents
            .ofType(RewardsListUiEvents.CategoryClicked::class.java)
            .subscribeOn(Schedulers.io())
            .filter { !it.category.isSelected }
            .flatMapSingle { updateItemsList(interactor.getItems(dataUrl, it.category).subscribeOn(Schedulers.io())) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe {
                // Each fetched item is wrapped as loaded data before reaching the view.
                view?.showItems(it.map<RewardsListItemType, Loadable<RewardsListItemType>> { item ->
                    Loadable.Data(data = item)
                })
            }

    private fun loadData(uiEvents: Observable<AllListUiEvents>) =
        uiEvents
            .ofType(loadDataEventType)
            .subscribeOn(Schedulers.io())
            .subscribeSafe {
                // Only records the URL for later category reloads.
                dataUrl = it.data.dataUrls.dataUrl
            }

    // nextUrl is ignored, so each call fetches the whole list and refreshes the cached rewards.
    override fun getData(dataUrl: String, nextUrl: String?): Observable<List<RewardsListItemType>> =
        updateItemsList(interactor.getItems(dataUrl).subscribeOn(Schedulers.io())).toObservable()

    override fun getLoadingObjects(): List<Loadable.LoadingObject<RewardsListItemType>> {
        val list = mutableListOf<Loadable.LoadingObject<RewardsListItemType>>()
        if (shouldHideCategories) {
            list.add(rewardLoadingItem as Loadable.LoadingObject<RewardsListItemType>)
        } else {
            list.add(rewardCategoryLoadingItem as Loadable.LoadingObject<RewardsListItemType>)
        }
        // 2..8 adds seven reward placeholders, so the list always holds eight: one category or
        // reward placeholder, then seven reward placeholders.
        for (i in 2..8) {
            list.add(rewardLoadingItem as Loadable.LoadingObject<RewardsListItemType>)
        }
        return list
    }

    override fun showItems(items: List<Loadable<RewardsListItemType>>) {
        // With categories hidden, both category data and its placeholder are left out
        view?.showItems(
            if (shouldHideCategories) {
                // With categories hidden, eight placeholders from getLoadingObjects come through
                // as seven reward placeholders, and category data is dropped.
                items.filter {
                    when (it) {
                        is Loadable.Data -> it.data !is RewardsListItemType.Categories
                        is Loadable.LoadingObject -> return@filter it != rewardCategoryLoadingItem
                    }
                }
            } else items
        )
    }

    override fun createInteractor(): RewardsListContract.Interactor = RewardsListContract.Module.interactor()

    override fun createRouting(): RewardsListContract.Routing = RewardsListContract.Module.routing()

    // Only reward clicks navigate; ids follow the cached list order.
    override fun handleItemClick(clickedItem: RewardsListItemType) {
        when (clickedItem) {
            is RewardsListItemType.Reward ->
                routing.goToRewardDetails(
                    id = clickedItem.item.id,
                    idsToLoad = listItems.map(RowItem.Reward::id).toIntArray(),
                    allItems = listItems
                )
            else -> Unit
        }
    }

    override fun attachView(view: RewardsListContract.View?) {
        super.attachView(view)
        view?.uiEvents
            ?.let {
                // The flag is only set when the view and its event stream are non-null.
                shouldHideCategories = view.shouldHideCategories()
                listOf(
                    categoryClicked(it),
                    loadData(it)
                )
            }
            ?.forEach(::addSubscription)
    }

    private fun updateItemsList(originalItems: Single<List<RewardsListItemType>>) =
        originalItems
            .doOnSuccess {
                listItems.apply {
                    clear()
                    addAll(it.filterIsInstance<RewardsListItemType.Reward>().map(RewardsListItemType.Reward::item))
                }
            }
}
