/*
 * Connects the tier list view's UI events to the interactor and routing. A ViewCreated or
 * TryAgainClicked event shows loading, loads tiers on the IO scheduler, then renders the result or
 * an error on the main thread. Item clicks go to the details screen. Both subscriptions are handed
 * to addSubscription.
 */
package it.quanolio.shopping.ui.tiers.list

import androidx.annotation.NonNull
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent

class TierListPresenter : BaseRxPresenter<TierListContract.View, TierListContract.Interactor,
    TierListContract.Routing>(), KoinComponent {

    @NonNull
    override fun createInteractor(): TierListContract.Interactor = TierListContract.Module.interactor()

    @NonNull
    override fun createRouting(): TierListContract.Routing = TierListContract.Module.routing()

    override fun attachView(view: TierListContract.View) {
        super.attachView(view)

        // View created event
        val viewCreated = view.uiEvents.ofType(TierListEvent.ViewCreated::class.java)

        // Try again event
        val tryAgainClicked = view.uiEvents.ofType(TierListEvent.TryAgainClicked::class.java)

        // ViewCreated & TryAgain event => Get tiers list
        addSubscription(
            Observable.merge(viewCreated, tryAgainClicked)
                .doOnNext {
                    view.showLoading()
                }
                .observeOn(Schedulers.io())
                .flatMapSingle {
                    // flatMapSingle does not cancel a load that is still running, so a try-again
                    // click during a load starts a second one, and their results may arrive in
                    // either order.
                    interactor.loadTiers()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // After showing the error, retry() resubscribes to the merged events instead
                    // of letting the stream end, so a later try-again can still start a new load.
                    view.showError()
                }
                .doOnNext {
                    view.showTierItems(it)
                }
                .retry().subscribeSafe({}, {})
        )

        // Tier item clicks -> Go to details
        addSubscription(
            view.uiEvents.ofType(TierListEvent.TierItemClicked::class.java)
                .subscribeSafe {
                    routing.goToDetails(it.tierId)
                }
        )
    }

}
