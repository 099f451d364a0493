/*
 * Handles data and analytics for the demographics screen: it fetches the dynamic field list, sends
 * answers, refreshes the guest and logs events. Its collaborators are resolved lazily through
 * Koin, so they must be registered before first use. Calls that produce no needed value return a
 * Single of Unit.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
internal class DemographicsInteractor :
    BaseRxInteractor(),
    DemographicsContract.Interactor,
    KoinComponent {

    private val demographicsRepo: IDemographicsRepository by inject()
    private val guestRepo: IGuestRepository by inject()
    private val aggregateTracker: IAggregateTracker by inject()
    private val cacheCleaner: ICacheCleaner by inject()

    override fun getDynamicDemographics(): Single<List<DynamicField>> {
        // Clears the cache for this tag before the fetch, so this call does not rely on previously
        // cached fields.
        cacheCleaner.clearCacheByTags(KeyTag.DYNAMIC_DEMOGRAPHICS)
        return demographicsRepo.getDynamicDemographics()
    }

    override fun refreshGuest(): Single<Unit> = guestRepo.refreshGuest()
        .map { Unit }

    /**
     * Trims each value and turns nulls into empty strings while keeping the keys, so {"age": " 30
     * ", "city": null} is sent as {"age": "30", "city": ""}.
     */
    override fun sendDynamicDemographics(demographics: Map<String, String?>): Single<Unit> = demographicsRepo
        .sendDemographics(demographics.mapValues { (_, value) -> value?.trim().orEmpty() })
        .map { Unit }

    override fun logDemographicsClosedEvent() {
        Events.demographicsClosedEvent()
    }

    override fun logDemographicsDoItLaterEvent() {
        Events.demographicsDoItLaterEvent()
    }

    override fun logDemographicsSkipQuestionEvent(field: String) {
        Events.demographicsSkipQuestionEvent(field)
    }

    override fun logGuestUpdated() {
        aggregateTracker.guestUpdated()
    }
}
