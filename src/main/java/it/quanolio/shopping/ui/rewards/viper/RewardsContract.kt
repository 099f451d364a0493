/*
 * Declares the rewards screen's roles: a View that can show login, rewards or a location
 * permission dialog, an Interactor answering login and permission questions, and a Routing bound
 * to an Activity. RewardsPresenter obtains its interactor and routing through Module, which
 * prefers an instance already held by BaseModule over a new default.
 */
package it.quanolio.shopping.ui.rewards.viper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import it.quanolio.shopping.ui.base.BaseModule
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface RewardsContract {

    @StabilityInferred(parameters = 0)
    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * The elvis falls back to a fresh RewardsInteractor only when BaseModule holds no
             * interactor; routing() below follows the same rule with RewardsRouting.
             */
            override fun interactor() = interactor ?: RewardsInteractor()

            override fun routing() = routing ?: RewardsRouting()
        }
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(view: ContextHolder)

        override fun detach(b: Boolean)

        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean
    }

    interface Interactor : ViperRxInteractor {

        override fun attach()

        override fun detach(b: Boolean)

        fun hasLocationPermission(): Boolean

        fun isUserLoggedIn(): Boolean
    }

    interface View : ViperView {

        override fun getContext(): Context

        val args: Bundle

        fun showLoginScreen()

        fun showRewardsScreen()

        fun showLocationPermissionDialog()
    }
}
