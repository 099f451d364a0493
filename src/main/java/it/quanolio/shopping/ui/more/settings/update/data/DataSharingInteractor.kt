/*
 * Backs the data sharing screen by reading the locally stored guest's third-party data flag and
 * sending changes through the guest repository. It also forwards screen start and stop, clicks and
 * tracking changes to the Events helper and the aggregate tracker. Both the repository and the
 * tracker are resolved lazily through Koin on first use.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DataSharingInteractor : BaseRxInteractor(), DataSharingContract.Interactor, KoinComponent {
    private val guestRepository: IGuestRepository by inject()
    private val aggregateTracker: IAggregateTracker by inject()

    /**
     * The local guest is read once, when this method is called, not on subscription; when no local
     * guest is stored the result defaults to true.
     */
    override fun isSharingDataEnabled(): Single<Boolean> =
        Single.just(guestRepository.getLocalGuest()?.allowThirdPartyData ?: true)

    override fun disableTracking() {
        aggregateTracker.stopTracking()
    }

    override fun enableTracking() {
        aggregateTracker.startTracking()
    }

    override fun logClickEvent(isEnabled: Boolean) {
        Events.clickedThirdPartyData(isEnabled)
    }

    override fun startScreenTracking() {
        Events.startView(AnalyticsEvent.ScreenEnum.ALLOW_THIRD_PARTY_DATA)
    }

    override fun stopScreenTracking() {
        Events.stopView(AnalyticsEvent.ScreenEnum.ALLOW_THIRD_PARTY_DATA)
    }

    /**
     * Sends a map holding only the allow_third_party_data key with the new value and returns the
     * repository's Single as is.
     */
    override fun sendData(isEnabled: Boolean): Single<Guest> {
        return guestRepository.updateGuest(mapOf("allow_third_party_data" to isEnabled))
    }
}
