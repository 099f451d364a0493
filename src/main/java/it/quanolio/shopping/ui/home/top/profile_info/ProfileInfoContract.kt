/*
 * Defines the VIPER contract for the profile info widget. The View renders a ProfileInfoState,
 * switches between home and loyalty modes, and reports user actions as a stream of UiEvent. The
 * Interactor exposes tier, points and first-name data plus onboarding and logging hooks. The
 * Routing leads to the points screen through an attached Activity. Module supplies the Interactor
 * and Routing instances to the presenter.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import io.reactivex.Maybe
import io.reactivex.Observable

import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.profile_info.state.ProfileInfoState

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface ProfileInfoContract {

    interface View : ViperView {

        val args: Bundle?

        override fun getContext(): Context

        val uiEvents: Observable<UiEvent>

        fun setState(state: ProfileInfoState)

        fun setHomeDisplayMode()

        fun setLoyaltyDisplayMode()

        fun pulsate()

        fun showProfilePicture()

        fun showProfilePictureAndTier(tier: Tier)

        fun openTierOverviewCard()
    }

    interface Interactor : ViperRxInteractor {

        override fun attach()

        override fun detach(isFinishing: Boolean)

        fun shouldStartOnBoardingTour(): Boolean

        fun logTierInfoCardOpenClick()

        fun areTiersEnabled(): Boolean

        /**
         * Being a Maybe, this may complete with no value, so subscribers need a fallback for a
         * missing name.
         */
        fun getFirstName(): Maybe<String>

        /**
         * Nullable, so callers must handle the no-tier case before showing tier-based UI.
         */
        val tier: Tier?

        val isPointsEnabled: Boolean
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(host: ContextHolder)

        override fun detach(isFinishing: Boolean)

        /**
         * Returns null when no context is held; callers can use isContextAttached first.
         */
        fun getRelatedContext(): Context?

        fun goToPointsScreen()

        fun isContextAttached(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Uses any instance already set on BaseModule; otherwise each call builds a new one
             * and does not store it.
             */
            override fun interactor(): Interactor = interactor ?: ProfileInfoInteractor()
            override fun routing(): Routing = routing ?: ProfileInfoRouting()
        }
    }
}
