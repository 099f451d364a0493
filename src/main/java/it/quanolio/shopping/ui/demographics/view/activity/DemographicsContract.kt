/*
 * Declares the VIPER contract for the demographics screen. The view exposes a stream of UI events
 * and passive display and validation methods. The interactor loads the fields, submits answers,
 * refreshes the guest and logs analytics events. The routing handles logout and onward navigation.
 * The Module companion supplies the interactor and routing, and creates default ones when the base
 * module holds none.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
interface DemographicsContract {
    interface View : ViperView {
        /**
         * The presenter learns of user actions only through this stream. The activity backs it
         * with a PublishSubject, so events emitted before anyone subscribes are not replayed.
         */
        val uiEvents: Observable<UiEvent>

        /**
         * This is -1 when the pager has no adapter yet.
         */
        fun getAdapterItemCount(): Int

        @NonNull
        override fun getContext(): Context
        val args: Bundle?

        fun hasRequiredFields(): Boolean

        fun hideNavigation()

        fun setupDemographicsPages(demographics: List<DynamicField>)

        fun scrollToNextPage()

        fun scrollToKey(key: String)

        fun setupToolbar(showBackButton: Boolean)

        fun showBottomSheetDialog()

        fun validate(): Boolean

        fun validateRequired(): Boolean

        fun showSkipButton()

        fun hideSkipButton()

        fun isRequiredFieldAtPosition(position: Int): Boolean

        fun showError(message: String, closeText: String)

        fun showLoading()

        fun hideLoading()

        fun displayCloseDialog()

        fun displayLogoutDialog()
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(finishing: Boolean)

        fun logDemographicsClosedEvent()
        fun logDemographicsSkipQuestionEvent(key: String)
        fun logDemographicsDoItLaterEvent()
        fun logGuestUpdated()

        fun getDynamicDemographics(): Single<List<DynamicField>>

        fun sendDynamicDemographics(answers: Map<String, String?>): Single<Unit>
        fun refreshGuest(): Single<Unit>
    }

    /**
     * The host type is a nullable Activity, so navigation can be attempted with no host.
     * isContextAttached and getRelatedContext let callers check for a host first.
     */
    interface Routing : ViperRxRouting<Activity?> {
        override fun attach(host: ContextHolder)
        override fun detach(finishing: Boolean)

        fun logOut()

        @Nullable
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
        fun proceedToActivity()
    }

    class Module {
        companion object : BaseModule<Interactor?, Routing?>() {

            override fun interactor(): Interactor {
                // This returns the interactor held by BaseModule if one is set. Otherwise it
                // creates a new DemographicsInteractor, which is not stored, so repeated calls
                // return different instances.
                return interactor ?: DemographicsInteractor()
            }

            /**
             * Routing uses the same fallback: a new unstored DemographicsRouting when none is
             * held.
             */
            override fun routing(): Routing = routing ?: DemographicsRouting()
        }
    }
}
