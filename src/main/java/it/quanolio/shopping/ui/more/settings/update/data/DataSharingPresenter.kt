/*
 * Drives the data-sharing settings screen by turning the view's UI events into DataSharingState
 * values sent back to the view. Setup events read the current sharing flag and start screen
 * tracking. Switch changes send the new value and toggle tracking from the returned guest. Stop
 * events end screen tracking. Interactor requests subscribe on the io scheduler, and the results
 * reach the view on the main thread.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.more.settings.update.data.DataSharingState.FailState
import it.quanolio.shopping.ui.more.settings.update.data.DataSharingState.ShowLoading
import it.quanolio.shopping.ui.more.settings.update.data.DataSharingState.SuccessState
import it.quanolio.shopping.ui.more.settings.update.data.DataSharingState.SwitchState
import it.quanolio.shopping.util.subscribeSafe

class DataSharingPresenter : BaseRxPresenter<DataSharingContract.View, DataSharingContract.Interactor, DataSharingContract.Routing>() {
  override fun createInteractor(): DataSharingContract.Interactor = DataSharingContract.Module.interactor()

  override fun createRouting(): DataSharingContract.Routing = DataSharingContract.Module.routing()

  override fun attachView(view: DataSharingContract.View?) {
    super.attachView(view)

    // No subscriptions are created when the attached view is null.
    view?.let {
      addSubscription(createSetupEvent(it.uiEvents))
      addSubscription(createSwitchChangedEvent(it.uiEvents))
      addSubscription(createStopScreenTrackingEvent(it.uiEvents))
    }
  }

  private fun createSetupEvent(uiEvents: Observable<UiEvent>): Disposable {
    return uiEvents.ofType(DataSharingEvent.SetupEvent::class.java)
        .flatMap {
          getInteractor().isSharingDataEnabled()
              .toObservable()
              .subscribeOn(Schedulers.io())
              .map {
                SwitchState(it) as DataSharingState
              }
        }
        .doOnNext {
          // Runs once per emitted SwitchState, after the flag has been read and before delivery
          // moves to the main thread.
          getInteractor().startScreenTracking()
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe { view?.setState(it) }
  }

  private fun createStopScreenTrackingEvent(uiEvents: Observable<UiEvent>): Disposable {
    return uiEvents.ofType(DataSharingEvent.StopTrackingEvent::class.java)
        .subscribeOn(Schedulers.io())
        .subscribeSafe {
          getInteractor().stopScreenTracking()
        }
  }

  private fun createSwitchChangedEvent(uiEvents: Observable<UiEvent>): Disposable {
    // Each change emits ShowLoading, then SuccessState, or FailState carrying the opposite of the
    // requested value; for example, enabling that fails yields FailState(err, false). flatMap
    // keeps earlier requests running, so results from overlapping toggles can interleave.
    return uiEvents.ofType(DataSharingEvent.SwitchChangedEvent::class.java)
        .map { it.isEnabled }
        .doOnNext { getInteractor().logClickEvent(it) }
        .flatMap { enabled ->
          getInteractor().sendData(enabled)
              .toObservable()
              .subscribeOn(Schedulers.io())
              .map {
                SuccessState(it) as DataSharingState
              }
              .startWith(ShowLoading)
              .onErrorReturn {
                // on failure the switch goes back to its previous position
                FailState(it, !enabled)
              }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
          // Tracking follows the returned guest's allowThirdPartyData flag, not the requested
          // switch value; loading and failure states leave tracking unchanged.
          if (it is SuccessState) {
            if (it.guest.allowThirdPartyData)
              getInteractor().enableTracking()
            else {
              getInteractor().disableTracking()
            }
          }
        }
        .subscribeSafe { view?.setState(it) }
  }
}
