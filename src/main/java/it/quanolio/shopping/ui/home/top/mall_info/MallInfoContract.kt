/*
 * Declares the VIPER contract for the mall info block. The view publishes user actions as a
 * UiEvent stream and is driven through setState plus show/hide calls for the parking, opening
 * hours and visit-us buttons. The interactor supplies opening hours, visit-us card configs and the
 * parking and login flags, and the routing navigates to parking, visit-us and sign-in. Module
 * hands out the routing and interactor, falling back to default implementations.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.model.OpeningHoursModel
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.top.mall_info.state.MallInfoState

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface MallInfoContract {

    interface View : ViperView {
        val uiEvents: Observable<UiEvent>
        fun setState(state: MallInfoState)
        fun showGoToSignIn()
        override fun getContext(): Context
        val args: Bundle

        fun hideParkingButton()
        fun hideOpeningHoursButton()
        fun hideVisitUsButton()

        fun showParkingButton()
        fun showOpeningHoursButton()
        fun showVisitUsButton()
    }

    interface Interactor : ViperRxInteractor {
        fun getOpeningHours(): Single<List<OpeningHoursModel>>
        fun getToday(): Int
        fun getVisitUsCardConfigs(): Single<List<CardConfig>>

        fun hasParking(): Boolean
        fun shouldDisplayParkingButton(): Boolean
        fun shouldRequireLogin(): Boolean
        fun logParkingButtonClicked()
    }

    interface Routing : ViperRxRouting<Activity> {
        fun getRelatedContext(): Context?
        fun goToParking()
        fun goToVisitUs(cardConfigs: List<CardConfig>)
        fun goToSignIn()
        fun isContextAttached(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the routing held by BaseModule when it is non-null; otherwise it builds a
             * new MallInfoRouting on every call, because the fallback is never stored.
             */
            override fun routing(): Routing = routing ?: MallInfoRouting()
            /**
             * Same fallback rule as routing(): a fresh MallInfoInteractor on each call while no
             * interactor is set.
             */
            override fun interactor(): Interactor = interactor ?: MallInfoInteractor()
        }
    }
}
