/*
 * Drives the follow-categories screen. On attach it fills the view with shop categories, then
 * listens to each UI event type, tracking every subscription with addSubscription. Check and
 * uncheck events update the local subscribedCategories set and also call the interactor at once.
 * Done and Try Again both run handleSubscribedCategories, which sends the whole set for the
 * current guest and then routes to main, or shows an error and stays. Close-without-saving routes
 * to main without sending anything.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import androidx.annotation.NonNull
import androidx.annotation.VisibleForTesting

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum

import org.koin.core.component.KoinComponent

class FollowCategoriesPresenter :
    BaseRxPresenter<FollowCategoriesContract.View, FollowCategoriesContract.Interactor, FollowCategoriesContract.Routing>(),
    KoinComponent {

    /**
     * Holds the ids checked on this screen. Because it is a HashSet, duplicates collapse and the
     * joined string has no fixed order.
     */
    @VisibleForTesting
    val subscribedCategories: MutableSet<Int> = HashSet()

    override fun attachView(view: FollowCategoriesContract.View) {
        super.attachView(view)
        // Runs before any event listener is attached, so the items are added and presented first.
        createCategoryItems()

        view.uiEvents.ofType(FollowCategoriesContract.CategoryUnchecked::class.java)
            .subscribeSafe { unsubscribeCategory(it.categoryId, view.screen) }
            .also { addSubscription(it) }

        view.uiEvents.ofType(FollowCategoriesContract.CategoryChecked::class.java)
            .subscribeSafe { subscribeCategory(it.categoryId, view.screen) }
            .also { addSubscription(it) }

        // Done and Try Again share one handler, so a retry resends the full current set, not just
        // the part that failed.
        view.uiEvents.ofType(FollowCategoriesContract.DoneClicked::class.java)
            .subscribeSafe { handleSubscribedCategories() }
            .also { addSubscription(it) }

        view.uiEvents.ofType(FollowCategoriesContract.TryAgainClicked::class.java)
            .subscribeSafe { handleSubscribedCategories() }
            .also { addSubscription(it) }

        view.uiEvents.ofType(FollowCategoriesContract.OnStartCalled::class.java)
            .subscribeSafe {
                interactor.logStartView(view.screen)
            }.also(::addSubscription)

        view.uiEvents.ofType(FollowCategoriesContract.OnStopCalled::class.java)
            .subscribeSafe {
                interactor.logStopView(view.screen)
            }.also(::addSubscription)


        view.uiEvents.ofType(FollowCategoriesContract.CloseWithoutSavingClicked::class.java)
            .subscribeSafe {
                routing.goToMain()
            }.also { addSubscription(it) }
    }


    private fun createCategoryItems() {
        interactor.getShopCategories().forEach {
            view?.addCategoryItem(it)
        }

        view?.presentAllItems()
    }

    /**
     * With no guest, the filter empties the Maybe and toSingle(Unit) still succeeds, so the user
     * goes to main without logging. An empty set also skips the API call. A set such as {3, 7} is
     * sent as "3,7" (order may vary). Loading shows on subscribe and hides on success or error.
     */
    private fun handleSubscribedCategories() {
        // -1 stands for a missing guest, which is filtered out
        Single.fromCallable { interactor.getGuestId() ?: -1 }
            .filter { it != -1 }
            .flatMapSingleElement { id ->
                if (subscribedCategories.isEmpty()) Single.just(Unit)
                else
                    interactor.logSubscribedCategories(
                        id,
                        subscribedCategories.joinToString(",")
                    ).subscribeOn(Schedulers.io())
            }
            .toSingle(Unit)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.hideLoading() }
            .subscribeSafe({
                routing.goToMain()
            }, {
                // Any error in the chain is mapped by getNetworkError and its message is shown,
                // leaving the user here to tap Try Again.
                val errorToShow = it.getNetworkError()
                view?.showError(errorToShow.message)
            }).also {
                addSubscription(it)
            }
    }

    private fun subscribeCategory(categoryId: Int, screen: ScreenEnum) {
        // Re-checking an id leaves the set unchanged, but the interactor is still called again.
        subscribedCategories += categoryId
        interactor.subscribeCategory(categoryId, screen)
    }

    private fun unsubscribeCategory(categoryId: Int, screen: ScreenEnum) {
        // Removing an id that is not in the set is harmless, and the interactor call still
        // happens.
        subscribedCategories -= categoryId
        interactor.unsubscribeCategory(categoryId, screen)
    }

    @NonNull
    override fun createInteractor(): FollowCategoriesContract.Interactor {
        return FollowCategoriesContract.Module.interactor()
    }

    @NonNull
    override fun createRouting(): FollowCategoriesContract.Routing {
        return FollowCategoriesContract.Module.routing()
    }


}
