package it.quanolio.shopping.ui.rewards.viper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import it.quanolio.shopping.ui.base.BaseModule
import m5.a_2
import m5.b

interface RewardsContract {

    @StabilityInferred(parameters = 0)
    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor() = getInteractor() ?: RewardsInteractor()

            override fun routing() = getRouting() ?: RewardsRouting()
        }
    }

    interface Routing : l5.b<Activity> {

        override fun attach(view: a_2)

        override fun detach(b: Boolean)

        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean
    }

    interface Interactor : h5.b {

        override fun attach()

        override fun detach(b: Boolean)

        fun hasLocationPermission(): Boolean

        fun isUserLoggedIn(): Boolean
    }

    interface View : b {

        override fun getContext(): Context

        fun getArgs(): Bundle?

        fun showLoginScreen()

        fun showRewardsScreen()

        fun showLocationPermissionDialog()
    }
}
