/*
 * Serves the profile info screen: name and tier come from the locally stored guest via the
 * injected repository, flags come from static helpers, and tier card clicks go to the injected
 * event logger.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Maybe
import io.reactivex.Single

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.onboarding.OnboardingChecker

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfileInfoInteractor : BaseRxInteractor(), ProfileInfoContract.Interactor, KoinComponent {

    private val eventLogger: IEventsLogger by inject()

    private val guestRepository: IGuestRepository by inject()

    /**
     * Re-read on every access, so values track the latest stored guest; null when none is stored.
     */
    private val guest: Guest?
        get() = guestRepository.getLocalGuest()

    override val tier: Tier?
        get() = guest?.tier

    override fun getFirstName(): Maybe<String> {
        // A missing guest or name becomes an empty string, which the filter turns into an empty
        // Maybe.
        return Single.fromCallable { guest?.firstName ?: "" }
            .filter { it.isNotEmpty() }
    }

    override fun shouldStartOnBoardingTour(): Boolean {
        return OnboardingChecker.shouldStartOnboardingTour()
    }

    override fun areTiersEnabled(): Boolean {
        return tier != null
    }

    override fun logTierInfoCardOpenClick() {
        eventLogger.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_OPEN_TIER_INFO_CARD)
    }

    /**
     * Evaluated once at construction, unlike the getters above.
     */
    override val isPointsEnabled: Boolean = AppStrategiesFactory.instance.isPointsEnabled

}
