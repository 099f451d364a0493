/*
 * Turns the view's UI events into work: a field-key request loads the demographics list from the
 * repository, picks the matching field and sends it to the view on the main thread, while start
 * and stop tracking events are passed to the interactor for logging. All three subscriptions are
 * built when the view attaches and are registered with the base presenter.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Maybe
import io.reactivex.Observable
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.ui.common.event.UiEvent
import timber.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
class DemographicsFragmentPresenter : BaseRxPresenter<DemographicsFragmentContract.View,
        DemographicsFragmentContract.Interactor, DemographicsFragmentContract.Routing>(), KoinComponent {

    /**
     * Resolved from Koin on first access, not at construction.
     */
    private val demographicsRepo: IDemographicsRepository by inject()

    override fun createInteractor() = DemographicsFragmentContract.Module.interactor()

    override fun createRouting() = DemographicsFragmentContract.Module.routing()

    override fun attachView(view: DemographicsFragmentContract.View?) {
        super.attachView(view)
        // With a null view each helper returns null instead of a subscription.
        addSubscription(createGetDataByKeyDisposable(view?.uiEvents))
        addSubscription(createStopScreenTrackingDisposable(view?.uiEvents))
        addSubscription(createStartScreenTrackingDisposable(view?.uiEvents))
    }

    /**
     * Each request runs a fresh repository load on the io scheduler, and errors are logged then
     * completed inside the inner chain, so one failure does not end the outer stream. If the list
     * holds keys a and b and the event asks for c, the view gets nothing.
     */
    private fun createGetDataByKeyDisposable(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(DemographicsFragmentEvent.GetDataByFieldKey::class.java)
            ?.flatMapMaybe { event ->
                demographicsRepo.getDynamicDemographics()
                    .subscribeOn(Schedulers.io())
                    // picks the field whose key matches the requested one
                    .flatMapMaybe { demographicsList -> demographicsList.find { it.key == event.key }?.let { Maybe.just(it) } ?: Maybe.empty() }
                    .doOnError { Timber.i(it) }
                    .onErrorComplete()
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { getView()?.setData(it) },
                { Timber.i(it) }
            )

    /**
     * An error here ends this subscription, so later stop events go unlogged.
     */
    private fun createStopScreenTrackingDisposable(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(DemographicsFragmentEvent.StopScreenTrackingEvent::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(
                { event -> getInteractor().logScreenViewStopEvent(event.key) },
                { Timber.i(it) }
            )

    private fun createStartScreenTrackingDisposable(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(DemographicsFragmentEvent.StartScreenTrackingEvent::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(
                { event -> getInteractor().logScreenViewStartEvent(event.key) },
                { Timber.i(it) }
            )
}
