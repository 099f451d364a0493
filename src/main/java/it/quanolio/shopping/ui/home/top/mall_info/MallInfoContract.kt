package it.quanolio.shopping.ui.home.top.mall_info

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.p_2
import io.reactivex.y_2

import it.quanolio.shopping.model.OpeningHoursModel
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.top.mall_info.state.MallInfoState

import h5.BaseInteractor
import l5.RoutingBase
import m5.BaseView

interface MallInfoContract {

    interface View : BaseView {
        val uiEvents: p_2<UiEvent>
        fun setState(state: MallInfoState)
        fun showGoToSignIn()
        override val context: Context
        val args: Bundle

        fun hideParkingButton()
        fun hideOpeningHoursButton()
        fun hideVisitUsButton()

        fun showParkingButton()
        fun showOpeningHoursButton()
        fun showVisitUsButton()
    }

    interface Interactor : BaseInteractor {
        val openingHours: y_2<List<OpeningHoursModel>>
        val today: Int
        val visitUsCardConfigs: y_2<List<CardConfig>>

        fun hasParking(): Boolean
        fun shouldDisplayParkingButton(): Boolean
        fun shouldRequireLogin(): Boolean
        fun logParkingButtonClicked()
    }

    interface Routing : RoutingBase<Activity> {
        val relatedContext: Context?
        fun goToParking()
        fun goToVisitUs(cardConfigs: List<CardConfig>)
        fun goToSignIn()
        fun isContextAttached(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun routing(): Routing = routing ?: MallInfoRouting()
            override fun interactor(): Interactor = interactor ?: MallInfoInteractor()
        }
    }
}
