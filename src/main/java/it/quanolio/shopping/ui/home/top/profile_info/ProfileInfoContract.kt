package it.quanolio.shopping.ui.home.top.profile_info

import android.app.Activity
import android.content.Context
import android.os.Bundle

import interactor.BaseInteractor

import io.reactivex.l_2
import io.reactivex.p_2

import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.profile_info.state.ProfileInfoState

import routing.BaseRouting

import view.BaseView
import view.ContextHolder

interface ProfileInfoContract {

    interface View : BaseView {

        val args: Bundle?

        override val context: Context

        val uiEvents: p_2<UiEvent>

        fun setState(state: ProfileInfoState)

        fun setHomeDisplayMode()

        fun setLoyaltyDisplayMode()

        fun pulsate()

        fun showProfilePicture()

        fun showProfilePictureAndTier(tier: Tier)

        fun openTierOverviewCard()
    }

    interface Interactor : BaseInteractor {

        override fun attach()

        override fun detach(isFinishing: Boolean)

        fun shouldStartOnBoardingTour(): Boolean

        fun logTierInfoCardOpenClick()

        fun areTiersEnabled(): Boolean

        val firstName: l_2<String>

        val tier: Tier

        val isPointsEnabled: Boolean
    }

    interface Routing : BaseRouting<Activity> {

        override fun attach(host: ContextHolder)

        override fun detach(isFinishing: Boolean)

        val relatedContext: Context?

        fun goToPointsScreen()

        val isContextAttached: Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor = interactor ?: ProfileInfoInteractor()
            override fun routing(): Routing = routing ?: ProfileInfoRouting()
        }
    }
}
