/*
 * Declares the sign-in/sign-up screen's VIPER contract, in three parts. The View exposes its
 * arguments, context, a stream of UI events and the last page index, and it takes commands to set
 * up flows, show loading, show errors and move between pages. The Routing attaches to a context
 * holder and leaves the screen. The Interactor supplies the organization, reports through a Single
 * whether demographics still need input, and logs the login. The nested Module's companion object
 * hands out interactor and routing instances.
 */
package it.quanolio.shopping.ui.signup.holder

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
/**
 * Account activity contract.
 */
interface SignInSignUpActivityContract {

    /**
     * Account activity view.
     */
    interface View : ViperView {
        val args: Bundle
        override fun getContext(): Context
        val uiEvents: Observable<UiEvent>
        val lastPage: Int

        /**
         * hasPhoneNumber is passed through as given; both sign-in and sign-up flows take it, while
         * the Facebook flow uses two separate methods instead.
         */
        fun setupSingInFlow(hasPhoneNumber: Boolean)
        fun setupSingUpFlow(hasPhoneNumber: Boolean)
        fun setupFacebookSignInFlowNoPhoneNumber()
        fun setupFacebookSignInFlowHasPhoneNumber()
        fun showLoading()
        fun hideLoading()
        fun addPhoneNumber()
        fun hideBottomNavigation()
        fun showError(message: String)
        fun scrollToNextPage()
    }

    /**
     * Account activity routing.
     */
    interface Routing : ViperRxRouting<Activity> {
        fun isContextAttached(): Boolean
        fun getRelatedContext(): Context?

        override fun attach(view: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun proceedToActivity(isNewUser: Boolean)
        fun handleBackNavigation()
    }

    /**
     * Account activity interactor.
     */
    interface Interactor : ViperRxInteractor {
        val organization: Organization
        override fun attach()
        override fun detach(retainInstance: Boolean)
        /**
         * The shown implementation emits true while at least one dynamic demographic still has a
         * null value.
         */
        fun checkDemographics(): Single<Boolean>
        fun logLoggedIn()
    }

    /**
     * Account activity DI module.
     */
    @StabilityInferred(parameters = 0)
    class Module {
        /**
         * Because the companion object is the BaseModule, callers use Module.interactor() and
         * Module.routing() without creating a Module.
         */
        companion object : BaseModule<Interactor, Routing>() {
            // Falls back to the default implementations when none was set
            override fun interactor(): Interactor =
                interactor ?: SignInSignUpActivityInteractor()

            /**
             * While routing is null, each call builds a new SignInSignUpActivityRouting, so
             * callers get separate instances.
             */
            override fun routing(): Routing =
                routing ?: SignInSignUpActivityRouting()
        }
    }

}
