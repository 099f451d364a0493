/*
 * Gives the header presenter its data and analytics calls. It reads the mall name from the
 * organization repository, asks the mall group strategy whether malls can be listed, and passes
 * click events to the events logger. All three dependencies come from Koin through `by inject`.
 */
package it.quanolio.shopping.ui.home.top.content_header

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HomeContentHeaderInteractor : BaseRxInteractor(),
        HomeContentHeaderContract.Interactor, KoinComponent {

    private val eventsLogger by inject<IEventsLogger>()

    private val strategiesFactory by inject<AppStrategiesFactory>()

    private val organizationRepository: IOrganizationRepository by inject()

    /**
     * Returns the name of the organization from the repository, or an empty string when there is
     * none.
     */
    override val currentMallName: String
        get() = organizationRepository.getOrganization()?.name ?: ""

    override fun canListMalls(): Boolean = strategiesFactory.mallGroupStrategy.canListMalls()

    override fun logSelectMallClick() {
        eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_MALL_SELECTOR)
    }

    override fun logSearchClick(screen: AnalyticsEvent.ScreenEnum) {
        eventsLogger.logSearchClicked(screen)
    }
}
