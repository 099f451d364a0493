/*
 * Declares the view, routing and interactor roles for editing and saving a single DynamicField,
 * plus a Module that supplies interactor and routing instances. The view sends user input as
 * CompleteProfileEvent values through its uiEvents subject and shows loading, error, success and
 * validation states. The interactor checks a raw string against a field and sends the update as a
 * Single. The routing either leaves the screen or opens a reward success screen.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Single

import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.util.events.AnalyticsEvent

import java.util.Optional

import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import io.reactivex.subjects.PublishSubject
interface CompleteProfileContract {

    interface View : ViperView {
        val args: Bundle?
        override fun getContext(): Context
        fun showCardContainer()
        fun hideCardContainer()
        fun showDynamicField(dynamicField: DynamicField)
        fun setDismissAsCancel()
        fun setDismissAsBackToActions()
        fun disableSaveButton()
        fun enableSaveButton()
        /**
         * A PublishSubject does not replay past values, so any event emitted before a subscriber
         * attaches is lost.
         */
        val uiEvents: PublishSubject<CompleteProfileEvent>
        fun showUpdatingLoading()
        fun showUpdatingLongLoading()
        fun showUpdatingError()
        fun showUpdatingSuccess(param: String)
        fun hideStatusUI()
        fun showFieldValidationError(errorMessageResId: String)
        fun hideFieldValidationError()
        fun dismissDialog()
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(routingContext: ContextHolder)
        override fun detach(unsubscribe: Boolean)
        fun backToActions(originScreen: AnalyticsEvent.ScreenEnum)
        /**
         * The result is nullable, so callers must handle null when no routing context is attached.
         */
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
        fun goToActionRewardSuccessScreen(
            pointsText: String,
            nextCheckInDateText: String,
            rewardVendorCardConfig: RowRewardCardConfig
        )
    }

    interface Interactor : ViperRxInteractor {
        /**
         * The Optional may be empty, so callers must handle a finished update that carries no
         * ActionResult.
         */
        fun updateSingleDemographic(dynamicField: DynamicField): Single<Optional<ActionResult>>
        override fun attach()
        override fun detach(unsubscribe: Boolean)
        /**
         * Returns a list of messages rather than a single flag, so one value can fail several
         * checks at once.
         */
        fun getFieldValidationErrors(value: String, dynamicField: DynamicField): List<String>
    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            override fun interactor(): Interactor {
                // Returns the interactor already held by BaseModule when it is non-null, and
                // otherwise builds a new one. routing() below follows the same rule.
                return interactor ?: CompleteProfileInteractor()
            }

            override fun routing(): Routing {
                return routing ?: CompleteProfileRouting()
            }
        }
    }
}
