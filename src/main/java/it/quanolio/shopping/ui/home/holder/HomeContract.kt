/*
 * Declares the home screen's VIPER contract: an Interactor for login state, onboarding flags and
 * preloading; a Routing bound to an Activity; and a View that emits UiEvents and offers dialogs,
 * onboarding and profile toggles. The nested Module hands out HomeInteractor and HomeRouting
 * through a BaseModule companion.
 */
package it.quanolio.shopping.ui.home.holder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
interface HomeContract {

    interface Interactor : ViperRxInteractor{
        
        fun isUserLoggedIn() : Boolean
        fun hasShownNewHomeTabOnboarding() : Boolean
        fun setHasSeenNewHomeTabOnboarding()
        fun preloadActions()

        //region LifeCycle
        override fun attach()
        override fun detach(isChangingConfig : Boolean)
        //endregion    

    }

    interface Routing : ViperRxRouting<Activity>{

        /**
         * Nullable, so callers must handle having no context; isContextAttached lets them check
         * first.
         */
        fun getRelatedContext(): Context?
        fun attemptFirstLoginAction()

        //LifeCycle
        fun isContextAttached() : Boolean
        override fun attach(listener : ContextHolder)
        override fun detach(isChangingConfig : Boolean)
    }

    interface View : ViperView{

       /**
        * Stream of user interactions that subscribers of the view react to.
        */
       val uiEvents: Observable<UiEvent>
        val args: Bundle

        override fun getContext(): Context
        
        fun showCheckInDialog(isLoggerEnabled : Boolean)
        fun showOneStepCurrentUserOnboarding()
        fun showTwoStepCurrentUserOnboarding()
        fun showMallInfo()
        fun showProfileInfo()
        fun hideProfileInfo()
        fun highlightPoints()
        fun stopHighlightingPoints()

    }


    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Reuses the interactor held by BaseModule when it is non-null, otherwise creates a
             * new HomeInteractor; routing follows the same rule.
             */
            override fun interactor() = this.interactor ?: HomeInteractor()
            override fun routing() = this.routing ?: HomeRouting()
        }
    }
}
