/*
 * Connects the loyalty screen's events to the interactor and routing. On attach, each private
 * method turns one event type from the view's uiEvents or lifecycleEvents stream into a
 * Disposable. All six are registered with addSubscription, so the base presenter owns their
 * lifetime. The interactor and routing come from the LoyaltyContract.Module factories.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.subscribeSafe

class LoyaltyPresenter : BaseRxPresenter<LoyaltyContract.View, LoyaltyContract.Interactor, LoyaltyContract.Routing>() {

  override fun attachView(view: LoyaltyContract.View?) {
    super.attachView(view)
    // With a null view nothing is subscribed, so no event reaches the interactor or routing.
    if (view != null) {
      arrayOf(
        viewCreated(view),
        clickedInfo(view),
        clickedSearch(view),
        viewStarted(view),
        viewStopped(view),
        onResume(view)
      ).forEach { addSubscription(it) }
    }
  }

  private fun viewCreated(view: LoyaltyContract.View): Disposable =
    view.uiEvents.ofType(LoyaltyEvent.ViewCreated::class.java)
      .filter { interactor.isPointsEnabled() }
      .subscribeSafe {
        // When the locally stored guest has a tier, both tier fragments are shown; otherwise only
        // the points info fragment is shown.
        if (interactor.areTiersEnabled()) {
          view.showTiersInfoFragment()
          view.showTiersListFragment()
        } else {
          view.showPointsInfoFragment()
        }
      }

  private fun clickedInfo(view: LoyaltyContract.View): Disposable =
    view.uiEvents.ofType(LoyaltyEvent.InfoButtonClicked::class.java)
      .subscribeSafe { routing.goToPointsRewardsInfo() }

  private fun clickedSearch(view: LoyaltyContract.View): Disposable =
    view.uiEvents.ofType(LoyaltyEvent.SearchClicked::class.java)
      .subscribeSafe {
        interactor.logSearchClick(view.screen)
        routing.goToSearch()
      }

  private fun viewStarted(view: LoyaltyContract.View) =
    view.lifecycleEvents.ofType(ViewLifecycleEvent.AfterOnStart::class.java)
      .subscribeSafe {
        interactor.logStarted(view.screen)
        interactor.attemptFirstLoginAction(view.context)
      }

  private fun viewStopped(view: LoyaltyContract.View) =
    view.lifecycleEvents.ofType(ViewLifecycleEvent.BeforeOnStop::class.java)
      .subscribeOn(Schedulers.io())
      .subscribeSafe {
        interactor.logStopped(view.screen)
      }

  private fun onResume(view: LoyaltyContract.View) =
    view.uiEvents.ofType(LoyaltyEvent.OnResume::class.java)
      .map { interactor.isPointsEnabled() }
      .subscribeSafe {
        view.initCustomToolbar(showInfoButton = it)
      }

  override fun createInteractor(): LoyaltyContract.Interactor =
    LoyaltyContract.Module.interactor()

  override fun createRouting(): LoyaltyContract.Routing =
    LoyaltyContract.Module.routing()
}
