/*
 * Answers the mall-info presenter's questions by delegating to injected auth, analytics,
 * card-factory and opening-hours components, plus the app's parking strategy. Parking decisions
 * combine that strategy with the login state. Data calls return Rx Singles, which the presenter
 * schedules, and the click-log method forwards a fixed event type.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import io.reactivex.Single
import it.quanolio.shopping.auth.IAuthFacadeAdapter
import it.quanolio.shopping.domain.common.usecase.IGetOpeningHoursUseCase
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.parking.ParkingStrategy
import it.quanolio.shopping.model.OpeningHoursModel
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.factory.IVisitUsCardsFactory
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import java.util.Calendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MallInfoInteractor : BaseRxInteractor(), MallInfoContract.Interactor, KoinComponent {
    private val authFacadeAdapter: IAuthFacadeAdapter by inject()
    private val eventsFacade: IEventsLogger by inject()
    private val visitUsCardsFactory: IVisitUsCardsFactory by inject()
    private val openingHoursUseCase: IGetOpeningHoursUseCase by inject()
    /**
     * This is captured once when the interactor is built, whereas hasParking reads the factory's
     * strategy again on each call.
     */
    private val parkingStrategy: ParkingStrategy = AppStrategiesFactory.instance.parkingStrategy

    override fun hasParking(): Boolean = AppStrategiesFactory.instance.parkingStrategy.shouldDisplayParkingButton()

    /**
     * Login is required only for a guest when the strategy marks parking as login-protected, so a
     * logged-in user is never sent to sign in.
     */
    override fun shouldRequireLogin(): Boolean = !authFacadeAdapter.isLoggedIn() && parkingStrategy.isLoginProtected

    override fun getOpeningHours(): Single<List<OpeningHoursModel>> {
        return openingHoursUseCase()
    }

    override fun shouldDisplayParkingButton(): Boolean = parkingStrategy.shouldDisplayParkingButton()

    override fun getVisitUsCardConfigs(): Single<List<CardConfig>> = visitUsCardsFactory.makeItems()

    /**
     * Returns Calendar's day-of-week value for the default time zone, from 1 for Sunday to 7 for
     * Saturday.
     */
    override fun getToday(): Int {
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        return day
    }

    override fun logParkingButtonClicked() {
        eventsFacade.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_PARKING_BUTTON)
    }
}
