/*
 * Declares the three roles of the splash screen. View is the activity side that exposes the app
 * start data and emits UiEvents. Interactor handles guest, login, demographics, organization and
 * cache work, mostly through Rx Single and Completable. Routing handles navigation for deep links,
 * profile upgrade, demographics, mall selection and first use. The companion of Module returns the
 * BaseModule interactor or routing when one is set, and otherwise builds a new SplashInteractor or
 * SplashRouting on each call.
 */
package it.quanolio.shopping.ui.splash

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.factory.strategies.mall_group.MallGroupStrategy
import it.quanolio.shopping.factory.strategies.push.QuanolioPushData
import it.quanolio.shopping.factory.strategies.ui.uistrategy.splash.SplashScreenConfig
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface SplashContract {
    interface View : ViperView {
        val appStartData: AppStartData
        override fun getContext(): Context
        val args: Bundle
        val uiEvents: Observable<UiEvent>

        fun handleLogoutCompleted()
        fun setIdle(idle: Boolean)
        fun setSplashScreenConfig(splashScreenConfig: SplashScreenConfig)
        fun showRetryDialog(errorMessage: String)

        /**
         * Everything the splash takes from its launching intent; each field is null when the
         * intent lacks it.
         */
        data class AppStartData(
            val intentBundle: Bundle?,
            val deeplinkUri: Uri?,
            val quanolioPushData: QuanolioPushData?
        )
    }

    interface Interactor : ViperRxInteractor {
        val mallGroupStrategy: MallGroupStrategy
        val splashScreenConfig: SplashScreenConfig
        fun appStartedWithExtras(extras: Bundle)
        override fun attach()
        fun createAnonymousGuest(): Single<Guest>
        override fun detach(configChange: Boolean)
        fun expireRowsAndRegionsCache()
        fun hasGuest(): Boolean
        fun hasUnsetRequiredDemographics(): Single<Boolean>
        fun isFacebookProfileLoggedIn(): Boolean
        fun isLoggedIn(): Boolean
        fun logOutFacebook()
        /**
         * Unlike the Rx members, this reports its outcome through the two callbacks.
         */
        fun logout(onSuccess: () -> Unit, onError: () -> Unit)
        fun refreshDynamicDemographics(): Completable
        fun refreshGuest(): Single<Guest>
        fun refreshOrganization(): Completable
        fun shouldUpgradeProfile(): Boolean
        fun trackAppStarted()
        fun updateGuest(guest: Guest)
    }

    interface Routing : ViperRxRouting<Activity> {
        fun getRelatedContext(): Context?
        override fun attach(viewHost: ContextHolder)
        override fun detach(configChange: Boolean)

        /**
         * There are two overloads because a deep link can arrive either as a URI or inside a push
         * payload, matching the two optional fields of AppStartData.
         */
        fun setDeeplinkDestination(uri: Uri)
        fun setDeeplinkDestination(pushData: QuanolioPushData)
        fun goToUpgradeProfile()
        fun goToDynamicDemographics()
        fun goToMallSelector()
        fun isContextAttached(): Boolean
        fun redirectBasedOnFirstUse()
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Nothing stores the fallback, so two calls made while no interactor is set return two
             * different SplashInteractor objects.
             */
            override fun interactor(): Interactor {
                return interactor ?: SplashInteractor()
            }

            override fun routing(): Routing {
                return routing ?: SplashRouting()
            }
        }
    }
}
