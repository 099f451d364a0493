/*
 * Defines the email sign-up contract in three parts. The View supplies field input and shows field
 * errors, loading and dialogs. The Interactor wraps guest creation, the organization lookup and
 * the email check, and the Routing exposes the host context. Module's companion hands out the
 * interactor and routing, falling back to the default implementations when none is set.
 */
package it.quanolio.shopping.ui.signup.email.signup

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Single

import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.ui.base.BaseModule

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface EmailSignUpFragmentContract {

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor {
                // The fallback is not stored, so each call made while no interactor is set returns
                // a new instance.
                return interactor ?: EmailSignUpFragmentInteractor()
            }

            override fun routing(): Routing {
                return routing ?: EmailSignUpFragmentRouting()
            }
        }
    }

    interface View : ViperView {

        val args: Bundle

        override fun getContext(): Context

        val email: String

        val password: String

        val repeatPassword: String

        fun hideLoading()

        fun showEmailBlankError()

        fun showEmailNotValidError()

        fun showErrorDialog(message: String)

        fun showLoading()

        fun showPasswordBlankError()

        fun showPasswordLengthError()

        fun showPasswordsDontMatchError()

        fun showRepeatPasswordBlankError()
    }

    interface Interactor : ViperRxInteractor {

        override fun attach()

        /**
         * Emits the created Guest once, or an error, as a Single.
         */
        fun createGuest(credentials: SignUpCredentials): Single<Guest>

        override fun detach(retainInstance: Boolean)

        fun getOrganization(): Organization

        fun verifyEmailPatter(email: String?): Boolean
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(host: ContextHolder)

        override fun detach(retainInstance: Boolean)

        /**
         * The result is nullable; isContextAttached sits beside it for checking the context first.
         */
        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean
    }
}
