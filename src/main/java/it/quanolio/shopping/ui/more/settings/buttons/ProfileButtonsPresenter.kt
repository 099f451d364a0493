/*
 * Connects the profile settings screen's UI events to navigation, to interactor calls and to view
 * updates. Every subscription is registered in attachView through addSubscription, and each event
 * type is routed separately with ofType. Deleting a profile takes several steps: a tap opens a
 * warning dialog, which may first load extra remote text. The confirm button stays disabled until
 * the typed text matches the interactor's confirmation string, and only the confirm event triggers
 * deletion. Archive requests branch on the interactor's mode: MAIL hands off to a route with the
 * org name, while AUTO runs a request whose progress drives loading and result dialogs.
 */
package it.quanolio.shopping.ui.more.settings.buttons

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.factory.strategies.RequestDataArchiveMode
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.equalsIgnoreMarks
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ProfileButtonsPresenter : BaseRxPresenter<ProfileButtonsContract.View, ProfileButtonsContract.Interactor, ProfileButtonsContract.Routing>() {

    override fun createInteractor(): ProfileButtonsContract.Interactor
            = ProfileButtonsContract.Module.interactor()

    override fun createRouting(): ProfileButtonsContract.Routing
            = ProfileButtonsContract.Module.routing()

    /**
     * A null view returns right after super, so no subscriptions are made. Inside the lambdas the
     * non-null view parameter is captured directly, while the helper methods below go through the
     * nullable view property.
     */
    override fun attachView(view: ProfileButtonsContract.View?) {
        super.attachView(view)
        if (view == null) return
        addSubscription(view.uiEvents
            .ofType(ProfileButtonsUiEvent.ChangePasswordClicked::class.java)
            .subscribeSafe {
                routing.goToChangePassword()
            })
        addSubscription(view.uiEvents
            .ofType(ProfileButtonsUiEvent.DeleteProfileClicked::class.java)
            .subscribeSafe {
                handleDeleteTap()
            })
        addSubscription(view.uiEvents
            .ofType(ProfileButtonsUiEvent.DeleteProfileConfirmed::class.java)
            .subscribeSafe {
                deleteProfile()
            })
        addSubscription(view.uiEvents
            .ofType(ProfileButtonsUiEvent.DataSharingClicked::class.java)
            .subscribeSafe {
                routing.goToDataSharing()
            })
        addSubscription(view.uiEvents
            .ofType(ProfileButtonsUiEvent.ConfirmationTextChanged::class.java)
            .subscribeSafe {
                // This re-evaluates on every text change, so the delete button turns on only while
                // the typed value matches the confirmation string, ignoring marks, and turns off
                // again as soon as it differs.
                val equals = it.value.equalsIgnoreMarks(interactor.getConfirmationString())
                view.setProfileDeleteDialogButtonState(equals)
            })
        addSubscription(view.uiEvents
            .ofType(ProfileButtonsUiEvent.SignOutClicked::class.java)
            .subscribeSafe {
                // The signing-out dialog is shown before signOut is called, so it is already
                // visible while sign-out runs.
                view.showSigningOutDialog()
                interactor.signOut()
            })
        addSubscription(view.uiEvents
            .ofType(ProfileButtonsUiEvent.RequestArchiveClicked::class.java)
            .map { interactor.getDataArchiveRequestMode() }
            .subscribeSafe {
                interactor.logRequestArchiveClicked()
                when(it){
                    RequestDataArchiveMode.MAIL -> { requestDataArchiveViaEmail() }
                    RequestDataArchiveMode.AUTO -> { automaticallyRequestDataArchive() }
                    else -> {}
                }
            })
        addSubscription(view.uiEvents
            .ofType(ProfileButtonsUiEvent.RequestEmailArchiveConfirmed::class.java)
            .subscribeSafe {
                interactor.logRequestArchiveSend()
                routing.goToRequestArchive(interactor.getOrgName())
            })
        addSubscription(view.uiEvents
            .ofType(ProfileButtonsUiEvent.ChangeEmailClicked::class.java)
            .subscribeSafe {
                routing.goToChangeEmail()
            })
        // Both helpers return their own subscriptions, so they are added to the same list as the
        // inline handlers above.
        addSubscription(view.uiEvents.onViewCreate())
        addSubscription(view.uiEvents.onRequestAutoArchiveConfirmed())
    }

    private fun automaticallyRequestDataArchive(){
        view?.showRequestArchiveAutomaticallyDialog()
    }

    private fun requestDataArchiveViaEmail(){
        view?.showRequestArchiveViaEmailDialog()
    }

    /**
     * If no deletion text needs loading, the dialog opens at once. Otherwise a spinner covers the
     * remote fetch; on failure only an error is shown and the confirm dialog never opens.
     */
    private fun handleDeleteTap() {
        interactor.logDeleteProfileClicked()
        if(!interactor.shouldLoadDeletionText) {
            showConfirmDeleteDialog()
            return
        }
        view?.showLoading()
        addSubscription(interactor.getProfileDeleteDialogMessageRemote()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe(
                { onSuccess ->
                    view?.hideLoading()
                    showConfirmDeleteDialog(onSuccess)
                },
                { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable.getNetworkError().message
                    )
                }
            ))
    }

    // Emits Loading first, then Success or Error for each auto archive request
    private fun Observable<ProfileButtonsUiEvent>.onRequestAutoArchiveConfirmed() =
        ofType(ProfileButtonsUiEvent.RequestAutoArchiveConfirmed::class.java)
            .flatMap { interactor.requestAutoProfileArchive()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map { ProfileButtonsState.Success as ProfileButtonsState }
                .startWith(ProfileButtonsState.Loading)
                .onErrorReturn { ProfileButtonsState.Error(it) }
                .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribeSafe {
                // startWith puts Loading ahead of the request, and onErrorReturn turns a failure
                // into Error, so a failed request does not end the outer event stream. Because of
                // flatMap, repeated confirmations run concurrently and their states can
                // interleave.
                when(it) {
                    ProfileButtonsState.Success -> {
                        view?.showRequestArchiveReqCompletedDialog()
                        view?.hideLoading()
                    }
                    is ProfileButtonsState.Error -> {
                        view?.showReqArchiveErrorDialog()
                        view?.hideLoading()
                    }
                    ProfileButtonsState.Loading -> {
                        view?.showLoading()
                    }
                }

            }

    private fun Observable<ProfileButtonsUiEvent>.onViewCreate() =
        ofType(ProfileButtonsUiEvent.OnViewCreated::class.java).subscribeSafe {
            // The user's email is read once, when the view is created.
            view?.setupOptionButtons(interactor.getUserEmail())
        }

    /**
     * The loading indicator is hidden on both success and failure, and success is followed by the
     * deletion confirmation dialog.
     */
    private fun deleteProfile() {
        view?.showLoading()
        interactor.deleteProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe(
                {
                    view?.hideLoading()
                    view?.showProfileDeleteConfirmationDialog()
                },
                { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable.getNetworkError().message)
                }
            )
    }

    private fun showConfirmDeleteDialog(additionalMessage: String? = null){
        // listOfNotNull drops a null additionalMessage. With no remote text the message is just
        // the warning; with remote text "X" it becomes "X", a blank line, then the warning.
        val message = listOfNotNull(
            additionalMessage,
            L10n(R.string.delete_profile_warning, Plural.points(PluralType.NonCounted()), L10n(R.string.delete))
        ).joinToString(separator = "\n\n")
        view?.showProfileDeleteDialog(message)
        // The button is reset to disabled each time the dialog opens, so a match typed in an
        // earlier dialog does not carry over.
        view?.setProfileDeleteDialogButtonState(false)
    }

}
