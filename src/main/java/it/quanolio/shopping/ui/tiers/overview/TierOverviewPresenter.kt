/*
 * Drives the tier overview screen. On attach it pairs tier and balance updates into view
 * refreshes, shows or hides the get-points button according to the display mode passed to the
 * constructor, and opens the actions card when get-points is clicked. Both stream subscriptions
 * are registered through addSubscription.
 */
package it.quanolio.shopping.ui.tiers.overview

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.domain.common.usecase.IObserveTierUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IObserveBalanceUseCase
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TierOverviewPresenter(
    private val displayMode: TierOverviewFragment.DisplayMode,
    private val screenEnum: AnalyticsEvent.ScreenEnum
) : BaseRxPresenter<TierOverviewContract.View, TierOverviewContract.Interactor, TierOverviewContract.Routing>(),
    KoinComponent {

    /**
     * Injected lazily through Koin, so each use case is resolved on first access inside
     * keepProgressUpdated.
     */
    private val observeBalanceUpdates: IObserveBalanceUseCase by inject()
    private val observeTierUpdates: IObserveTierUseCase by inject()

    private fun keepProgressUpdated(view: TierOverviewContract.View): Disposable {
        val tierUpdates = observeTierUpdates.invoke().subscribeOn(Schedulers.io())
        val balanceUpdates = observeBalanceUpdates.invoke().subscribeOn(Schedulers.io())

        // combineLatest emits nothing until both tier and balance have emitted once. After that it
        // re-pairs the latest tier with the latest balance whenever either changes. Sources run on
        // the io scheduler, and results switch to the main thread before reaching the view.
        return Observable.combineLatest(
            tierUpdates, balanceUpdates,
            BiFunction { t1: Tier, t2: Int ->
                kotlin.Pair(t1, t2)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                view.showTierOverview(it.first, it.second)
            }
            .subscribeSafe()
    }

    /**
     * Only GetPointsButtonClicked events pass the filter, and each one opens the actions card
     * tagged with the constructor's screen.
     */
    private fun openActionsCard(view: TierOverviewContract.View): Disposable {
        return view.uiEvents
            .ofType(TierOverviewEvent.GetPointsButtonClicked::class.java)
            .subscribeSafe {
                view.showActionsCard(screenEnum)
            }
    }

    /**
     * As an expression body, the when must cover every DisplayMode. The view here is the base
     * presenter's property, which is null before attach.
     */
    private fun showInfoView(displayMode: TierOverviewFragment.DisplayMode) =
        when (displayMode) {
            TierOverviewFragment.DisplayMode.WITH_NO_BUTTON -> view?.hideGetPointsButton()
            TierOverviewFragment.DisplayMode.WITH_GET_POINTS_BUTTON -> view?.showGetPointsButton()
        }

    override fun attachView(view: TierOverviewContract.View) {
        super.attachView(view)
        addSubscription(keepProgressUpdated(view))
        // This must run after super.attachView, because showInfoView reads the base view property
        // rather than the parameter.
        showInfoView(displayMode)
        addSubscription(openActionsCard(view))
    }

    override fun createInteractor(): TierOverviewContract.Interactor {
        return TierOverviewContract.Module.interactor()
    }

    override fun createRouting(): TierOverviewContract.Routing {
        return TierOverviewContract.Module.routing()
    }
}
