/*
 * Handles the follow-shops action. On a click it gathers the ids of shops already followed and
 * sends them in one follow request. While that runs, it pushes loading, long-loading, success or
 * error states to the view. The goal and isProcessingRequest fields gate the click path, and
 * success clears the goal.
 */
package it.quanolio.shopping.ui.home.check_in.actions.followxshops

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.util.subscribeSafe
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class FollowShopsPresenter(
    private var goal: Int?,
) : BaseRxPresenter<FollowShopsContract.View, FollowShopsContract.Interactor, FollowShopsContract.Routing>(),
    KoinComponent {

    private val subscriptionsManager by inject<IShopSubscriptionsManager>()

    /**
     * Set when a run starts and cleared on Success or Error; only the FollowShopClicked path reads
     * it.
     */
    private var isProcessingRequest = false

    override fun createInteractor(): FollowShopsContract.Interactor = FollowShopsContract.Module.interactor()

    override fun createRouting(): FollowShopsContract.Routing = FollowShopsContract.Module.routing()

    override fun attachView(view: FollowShopsContract.View?) {
        super.attachView(view)
        view?.run {
            listOf(
                checkFollowXShopsGoal(uiEvents),
                tryAgain(uiEvents),
            ).forEach {
                addSubscription(it)
            }
        }
    }

    /**
     * Example: with goal 3 and four followed shops the request starts; with two, or once goal is
     * null, the click is dropped.
     */
    private fun checkFollowXShopsGoal(uiEvents: Observable<FollowShopsEvent>) =
        uiEvents.ofType(FollowShopsEvent.FollowShopClicked::class.java)
            .map {
                // Ids of the shops the subscriptions manager reports as followed; this list, not
                // the clicked item, is what gets sent.
                interactor.loadShops()
                    .map { it.id }
                    .filter { subscriptionsManager.isFollowed(it) }
            }
            .filter { goal != null && it.size >= goal!! && !isProcessingRequest }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { shops -> startFollowShops(shops) }
            .subscribeSafe()

    /**
     * Completes on the first Success or Error, which disposes the merged stream and so cancels any
     * pending timers or unfinished request.
     */
    private fun startFollowShops(shops: List<Int>): Completable {
        isProcessingRequest = true
        // Merges Loading at once, LongerLoading after 8 s, Error after 20 s and the request's own
        // result. Example: a 10 s request shows Loading, then LongerLoading at 8 s, then Success;
        // a 25 s one ends with the timer's Error at 20 s.
        return Observable.merge(
            Observable.just(FollowShopsState.Loading),
            Observable.timer(
                MAX_EXPECTED_REQUEST_DURATION, TimeUnit.MILLISECONDS
            ).map { FollowShopsState.LongerLoading },
            Observable.timer(
                SCANNING_TERMINATION_THRESHOLD, TimeUnit.MILLISECONDS
            ).map { FollowShopsState.Error },
            interactor.followXShops(shops)
                .subscribeOn(Schedulers.io())
                .map { FollowShopsState.Success(it) as FollowShopsState }
                .onErrorResumeNext { Single.just(FollowShopsState.Error) }
                .toObservable(),
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it) {
                    is FollowShopsState.Success -> {
                        val result = it.result
                        // With a reward, the reward screen opens; otherwise the view shows the
                        // message.
                        result.reward?.run { routing.goToActionRewardSuccessScreen(result.title, result.message, this) }
                            ?: view?.showSuccess(result.message)

                        isProcessingRequest = false
                        // Makes the goal filter reject every later FollowShopClicked event.
                        goal = null
                    }
                    FollowShopsState.Error -> {
                        view?.showError()
                        // The goal is kept, so a later click can start a new run.
                        isProcessingRequest = false
                    }
                    FollowShopsState.Loading -> view?.showLoading()
                    FollowShopsState.LongerLoading -> view?.showLongLoading()
                }
            }
            .observeOn(Schedulers.io())
            .filter { it is FollowShopsState.Success || it is FollowShopsState.Error }
            .firstElement()
            .ignoreElement()
    }

    /**
     * Sends the same followed-shop list, but without the goal and isProcessingRequest checks.
     */
    private fun tryAgain(uiEvents: Observable<FollowShopsEvent>) =
        uiEvents.ofType(FollowShopsEvent.TryAgainClicked::class.java)
            .map {
                interactor.loadShops()
                    .map { it.id }
                    .filter { subscriptionsManager.isFollowed(it) }
            }
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { startFollowShops(it) }
            .subscribeSafe()

    sealed class FollowShopsState {
        object Loading : FollowShopsState()
        object LongerLoading : FollowShopsState()
        data class Success(val result: ActionResult) : FollowShopsState()
        object Error : FollowShopsState()
    }

    companion object {
        const val MAX_EXPECTED_REQUEST_DURATION = 8000L
        /**
         * Both values are in milliseconds; at this one the run ends with Error even if the request
         * is still going.
         */
        const val SCANNING_TERMINATION_THRESHOLD = 20000L
    }
}
