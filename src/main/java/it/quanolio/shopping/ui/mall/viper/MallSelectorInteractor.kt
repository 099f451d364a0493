/*
 * Works as the data and analytics layer of the mall selector: each method hands its work to one
 * collaborator and returns that collaborator's result unchanged. The API client, repository, use
 * case and logger are resolved from Koin the first time they are used.
 */
package it.quanolio.shopping.ui.mall.viper

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.mall_switch.ISwitchMallUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MallSelectorInteractor : BaseRxInteractor(), MallSelectorContract.Interactor, KoinComponent {
    /**
     * inject() is lazy, so a missing Koin definition fails on first use, not when the object is
     * built.
     */
    private val consumerApi: ConsumerApi by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val switchMallUseCase: ISwitchMallUseCase by inject()
    private val eventsLogger: IEventsLogger by inject()

    override fun getMalls(): Single<List<Organization>> {
        return consumerApi.mallsGet()
    }

    override fun hasSelectedMall(): Boolean {
        // Reads the global strategy singleton, not organizationRepository, so it can disagree with
        // isMallSelected.
        return AppStrategiesFactory.instance.mallGroupStrategy.hasSelectedMall()
    }

    override fun isMallSelected(mallId: Int): Boolean {
        // With no stored organization this compares null with the id and returns false.
        return organizationRepository.getOrganization()?.id == mallId
    }

    override fun logMallSelected() {
        eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.SELECTED_MALL)
    }

    override fun logStartView() {
        // Paired with logStopView, which closes the same MALL_SELECTOR screen.
        Events.startView(AnalyticsEvent.ScreenEnum.MALL_SELECTOR)
    }

    override fun logStopView() {
        Events.stopView(AnalyticsEvent.ScreenEnum.MALL_SELECTOR)
    }

    override fun selectMall(mallId: Int): Completable {
        // The use case is called as a function, and its Completable is returned unchanged.
        return switchMallUseCase(mallId)
    }
}
