/*
 * Provides the data side of the parking screen: it fetches tokens and posts consent through the
 * Koin-injected parking API, keeps the consent flag in SharedPrefs, builds the web view address
 * from a token and forwards analytics events. Most methods are one-step delegations, so any
 * ordering rules rest with the caller.
 */
package it.quanolio.shopping.ui.more.parking

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.R
import it.quanolio.shopping.api.parking.IParkingApi
import it.quanolio.shopping.api.parking.model.ParkingToken
import it.quanolio.shopping.util.SharedPrefs
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.resource.IResourceProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RolletParkingInteractor: BaseRxInteractor(), RolletParkingContract.Interactor, KoinComponent {

    private val parkingApi: IParkingApi by inject()
    private val resourceProvider: IResourceProvider by inject()

    /**
     * A getter, so every read calls getParkingToken again and yields a fresh Single.
     */
    override val parkingToken: Single<ParkingToken> get() = parkingApi.getParkingToken()

    override fun shouldShowConsentDialog() =
        !hasParkingConsent()

    override fun getWebViewUrl(parkingToken: ParkingToken): String {
        val baseUrl = resourceProvider.getString(R.string.rollet_base_url)
        // Both tokens are appended as given; for example access "a1" and refresh "r2" give the
        // base URL followed by /?user=a1&refresh=r2.
        return baseUrl + "/?user=" + parkingToken.access + "&refresh=" + parkingToken.refresh
    }

    override fun sendConsent(): Single<ParkingToken> = parkingApi.postParkingConsent()

    override fun hasParkingConsent() =
        SharedPrefs.getBoolean(SharedPrefs.Key.PARKING_CONSENT_GRANTED)

    override fun clearParkingConsent() {
        // Removes the key rather than writing false, so hasParkingConsent then returns whatever
        // getBoolean yields for a missing key.
        SharedPrefs.removeKey(SharedPrefs.Key.PARKING_CONSENT_GRANTED)
    }

    override fun saveParkingConsent() {
        SharedPrefs.put(SharedPrefs.Key.PARKING_CONSENT_GRANTED, true)
    }

    override fun logViewStarted() =
        Events.startView(AnalyticsEvent.ScreenEnum.PARKING)

    override fun logViewStopped() =
        Events.stopView(AnalyticsEvent.ScreenEnum.PARKING)

    override fun logConsentAccepted() =
        Events.simpleEvent(AnalyticsEvent.TypeEnum.ACCEPTED_PARKING_CONSENT)

    override fun logConsentDeclined() =
        Events.simpleEvent(AnalyticsEvent.TypeEnum.DECLINED_PARKING_CONSENT)

}
