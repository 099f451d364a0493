package it.quanolio.shopping.ui.signup.email.signup

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.y_2

import it.quanolio.shopping.api.model.auth.SignUpCredentials
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.sdk.models.Organization
import it.quanolio.shopping.ui.base.BaseModule

import mvpview.MvpHost
import mvpview.MvpView
import mvpinteractor.MvpInteractor
import mvprouting.MvpRouting

interface EmailSignUpFragmentContract {

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor {
                return getInteractor() ?: EmailSignUpFragmentInteractor()
            }

            override fun routing(): Routing {
                return getRouting() ?: EmailSignUpFragmentRouting()
            }
        }
    }

    interface View : MvpView {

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

    interface Interactor : MvpInteractor {

        override fun attach()

        fun createGuest(credentials: SignUpCredentials): y_2<Guest>

        override fun detach(retainInstance: Boolean)

        fun getOrganization(): Organization

        fun verifyEmailPatter(email: String?): Boolean
    }

    interface Routing : MvpRouting<Activity> {

        override fun attach(host: MvpHost)

        override fun detach(retainInstance: Boolean)

        fun getRelatedContext(): Context?

        fun isContextAttached(): Boolean
    }
}
