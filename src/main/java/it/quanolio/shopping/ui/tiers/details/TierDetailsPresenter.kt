/*
 * Wires the tier details screen's UI events to navigation and to loading one tier's data. On
 * attach it subscribes to three event types from the view. Back arrow and info events go straight
 * to routing. A tier id event starts a reward load, fetches the tier data through the interactor
 * off the main thread, then fills the view. Every subscription goes through addSubscription, so
 * the base presenter owns its lifetime.
 */
package it.quanolio.shopping.ui.tiers.details

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.tiers.getTierIcon
import it.quanolio.shopping.ui.tiers.model.TierData
import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.schedulers.Schedulers

class TierDetailsPresenter :
    BaseRxPresenter<TierDetailsContract.View, TierDetailsContract.Interactor, TierDetailsContract.Routing>(), KoinComponent {

    private val resourceProvider: IResourceProvider by inject()

    override fun createInteractor(): TierDetailsContract.Interactor = TierDetailsContract.Module.interactor()

    override fun createRouting(): TierDetailsContract.Routing = TierDetailsContract.Module.routing()

    override fun attachView(view: TierDetailsContract.View) {
        super.attachView(view)

        // Ui events
        view.run {
            addSubscription(
                view.uiEvents.ofType(TierDetailsEvent.BackArrowClicked::class.java)
                    .subscribeSafe {
                        routing.goBack()
                    }
            )
            addSubscription(
                view.uiEvents.ofType(TierDetailsEvent.InfoClicked::class.java)
                    .subscribeSafe {
                        routing.goToPointsAndRewards()
                    }
            )
            // loadTierRewards is called on the view with the id before the thread switch.
            // getTierData then runs on io, and the result comes back to the main thread because
            // the view calls touch widgets.
            addSubscription(
                view.uiEvents.ofType(TierDetailsEvent.TierIdObtained::class.java)
                    .doOnNext { loadTierRewards(it.id) }
                    .observeOn(Schedulers.io())
                    .flatMapSingle { interactor.getTierData(it.id) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeSafe {
                        showTierInfo(it.name, it.getTierIcon(resourceProvider), it.description)
                        showActionTriggers(it)
                    }
            )
        }
    }

    /**
     * With at least one trigger the list is shown under the tier name. An empty list hides the
     * section, so triggers from an earlier tier emission are cleared.
     */
    private fun TierDetailsContract.View.showActionTriggers(data: TierData) {
        val actionTriggers: List<ActionTrigger> = data.actionTriggers
        if (actionTriggers.isNotEmpty()) {
            showTierActionTriggers(data.name, actionTriggers)
        } else {
            hideTierActionTriggers()
        }
    }
}
