package it.quanolio.shopping.ui.home.holder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import interactor.BaseInteractor
import routing.BaseRouting
import view.AttachListener
import view.BaseView

interface HomeContract {

    interface Interactor : BaseInteractor{
        
        fun isUserLoggedIn() : Boolean
        fun hasShownNewHomeTabOnboarding() : Boolean
        fun setHasSeenNewHomeTabOnboarding()
        fun preloadActions()

        //region LifeCycle
        override fun attach()
        override fun detach(isChangingConfig : Boolean)
        //endregion    

    }

    interface Routing : BaseRouting<Activity>{

        val relatedContext: Context?
        fun attemptFirstLoginAction()

        //LifeCycle
        fun isContextAttached() : Boolean
        override fun attach(listener : AttachListener)
        override fun detach(isChangingConfig : Boolean)
    }

    interface View : BaseView{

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
            override fun interactor() = this.interactor ?: HomeInteractor()
            override fun routing() = this.routing ?: HomeRouting()
        }
    }
}
