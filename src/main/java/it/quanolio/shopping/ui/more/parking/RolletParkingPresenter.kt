/*
 * Drives a parking screen that shows a web page: when the view is created it either asks for
 * consent or fetches a parking token, then hands a URL built from that token to the routing to
 * load in a web view fragment. View events are subscribed in attachView, and each subscription is
 * registered with the base presenter. Accepting consent sends it on an IO thread, saves it and
 * loads the page. A failure on either path shows an error dialog, and a token-specific error also
 * clears the stored consent so that a retry goes back through sending consent.
 */
package it.quanolio.shopping.ui.more.parking

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.parking.model.ParkingToken
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent

class RolletParkingPresenter : BaseRxPresenter<RolletParkingContract.View, RolletParkingContract.Interactor, RolletParkingContract.Routing>(),
KoinComponent {

    override fun attachView(view: RolletParkingContract.View?) {
        super.attachView(view)

        // Each view stream may be null, so its subscription is null too and is dropped by
        // listOfNotNull below.
        val viewCreateSubscription = view?.onCreate?.let {
            it.subscribeSafe {
                if (interactor.shouldShowConsentDialog()) {
                    view?.showConsentDialog()
                } else {
                    refreshWebView()
                }
            }
        }
        val viewStartSubscription = view?.onStart?.let {
            it.subscribeSafe {
                interactor.logViewStarted()
            }
        }
        val viewStopSubscription = view?.onStop?.let {
            it.subscribeSafe {
                interactor.logViewStopped()
            }
        }
        val consentAgreementClickedSubscription = view?.consentAgreementClicked?.let {
            it.subscribeSafe {
                handleConsentAgreement()
            }
        }
        val consentRefusalClickedSubscription = view?.consentRefusalClicked?.let {
            it.subscribeSafe {
                interactor.logConsentDeclined()
                routing.closeActivity()
            }
        }
        val errorDialogCloseClicked = view?.errorDialogCloseButtonClicked?.let {
            it.subscribeSafe {
                view?.closeErrorDialog()
                routing.closeActivity()
            }
        }
        val errorDialogRetryClicked = view?.errorDialogRetryButtonClicked?.let {
            it.subscribeSafe {
                // The non-null assertion relies on view, the attachView parameter, being non-null
                // whenever this stream exists, since the stream was taken from that same view.
                handleRetryButtonClick(view!!)
            }
        }
        // Only the non-null subscriptions are registered with the base presenter.
        listOfNotNull(
            viewCreateSubscription, viewStartSubscription, viewStopSubscription, consentAgreementClickedSubscription,
            consentRefusalClickedSubscription, errorDialogCloseClicked, errorDialogRetryClicked
        ).forEach { addSubscription(it) }
    }

    override fun createInteractor() = RolletParkingContract.Module.interactor()

    override fun createRouting() = RolletParkingContract.Module.routing()

    private fun handleConsentAgreement() {
        val sendConsentStream = interactor.sendConsent()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view?.showLoading()
            }
            .doFinally {
                interactor.logConsentAccepted()
                view?.hideLoading()
                view?.closeConsentDialog()
            }
        addSubscription(
            sendConsentStream.subscribe(
                {
                    interactor.saveParkingConsent()
                    loadParkingFragment(it)
                },
                { handleParkingError(it) })
        )
    }

    private fun handleRetryButtonClick(view: RolletParkingContract.View) {
        view.closeErrorDialog()
        // Consent is cleared after a token error, so a retry then resends consent instead of only
        // fetching the token again.
        if (interactor.hasParkingConsent()) {
            refreshWebView()
        } else {
            handleConsentAgreement()
        }
    }

    private fun refreshWebView() {
        val getTokenStream = interactor.parkingToken
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                view?.showLoading()
            }
            .doFinally {
                view?.hideLoading()
            }
        addSubscription(
            getTokenStream.subscribe(
                { token ->
                    loadParkingFragment(token)
                },
                {
                    handleParkingError(it)
                })
        )
    }

    private fun loadParkingFragment(token: ParkingToken) {
        val parkingUrl = interactor.getWebViewUrl(token)
        routing.reloadWebViewFragment(parkingUrl)
    }

    private fun handleParkingError(error: Throwable) {
        // Only a ParkingToken custom error clears consent; any other error just shows its message.
        if (error.getNetworkError().custom == NetworkError.Custom.ParkingToken) {
            interactor.clearParkingConsent()
        }
        view?.showErrorDialog(error.getNetworkError().message)
    }

    override fun getKoin() = super.getKoin()
}
