/*
 * Declares the VIPER contract for the profile buttons screen. The View exposes user actions as a
 * stream and offers dialogs, loading and error states. The Interactor supplies org name, email and
 * archive mode, performs archive requests and deletion through Rx types, and signs out, while
 * Routing navigates. Module yields the default implementations.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.factory.strategies.RequestDataArchiveMode
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.more.settings.UpdateToastView

import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
interface ProfileButtonsContract {

    interface Routing : ViperRxRouting<Activity> {

        fun goToDataSharing()

        fun goToChangeEmail()

        fun goToChangePassword()

        fun goToRequestArchive(orgName: String)

        /**
         * Lets callers check attachment before using getRelatedContext, which may return null.
         */
        fun isContextAttached(): Boolean

        fun getRelatedContext(): Context?
    }

    interface Interactor : ViperRxInteractor {

        fun getOrgName(): String

        fun getUserEmail(): String

        fun getDataArchiveRequestMode(): RequestDataArchiveMode

        /**
         * Single<Unit> carries only the success or failure of the automatic archive request.
         */
        fun requestAutoProfileArchive(): Single<Unit>

        fun getConfirmationString(): String

        fun getProfileDeleteDialogMessageRemote(): Single<String>

        fun deleteProfile(): Completable

        val shouldLoadDeletionText: Boolean

        fun logRequestArchiveClicked()

        fun logRequestArchiveSend()

        fun logDeleteProfileClicked()

        fun signOut()
    }

    interface View : ViperView, UpdateToastView {

        val uiEvents: Observable<ProfileButtonsUiEvent>

        fun setupOptionButtons(userEmail: String)

        fun showRequestArchiveViaEmailDialog()
        fun showRequestArchiveAutomaticallyDialog()
        fun showRequestArchiveReqCompletedDialog()
        fun showReqArchiveErrorDialog()

        fun showProfileDeleteDialog(confirmationString: String)

        fun showProfileDeleteConfirmationDialog()

        fun showSigningOutDialog()

        fun showLoading()

        fun hideLoading()

        fun showError(message: String)

        fun setProfileDeleteDialogButtonState(enabled: Boolean)

        val args: Bundle

        /**
         * Declares getContext as returning a non-null Context.
         */
        override fun getContext(): Context
    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            override fun interactor(): Interactor {
                // Returns the interactor preset in BaseModule when it is non-null; otherwise a new
                // ProfileButtonsInteractor is created on every call, because the result is not
                // stored here.
                return interactor ?: ProfileButtonsInteractor()
            }

            override fun routing(): Routing {
                // Same fallback rule as interactor, with a new ProfileButtonsRouting.
                return routing ?: ProfileButtonsRouting()
            }
        }
    }
}
