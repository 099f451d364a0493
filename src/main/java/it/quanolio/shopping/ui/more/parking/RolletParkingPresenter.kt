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

        val viewCreateSubscription = view?.onCreate?.let {
            subscribeSafe(it) {
                if (interactor.shouldShowConsentDialog()) {
                    view?.showConsentDialog()
                } else {
                    refreshWebView()
                }
            }
        }
        val viewStartSubscription = view?.onStart?.let {
            subscribeSafe(it) {
                interactor.logViewStarted()
            }
        }
        val viewStopSubscription = view?.onStop?.let {
            subscribeSafe(it) {
                interactor.logViewStopped()
            }
        }
        val consentAgreementClickedSubscription = view?.consentAgreementClicked?.let {
            subscribeSafe(it) {
                handleConsentAgreement()
            }
        }
        val consentRefusalClickedSubscription = view?.consentRefusalClicked?.let {
            subscribeSafe(it) {
                interactor.logConsentDeclined()
                routing.closeActivity()
            }
        }
        val errorDialogCloseClicked = view?.errorDialogCloseButtonClicked?.let {
            subscribeSafe(it) {
                view?.closeErrorDialog()
                routing.closeActivity()
            }
        }
        val errorDialogRetryClicked = view?.errorDialogRetryButtonClicked?.let {
            subscribeSafe(it) {
                handleRetryButtonClick(view!!)
            }
        }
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
        if (interactor.hasParkingConsent()) {
            refreshWebView()
        } else {
            handleConsentAgreement()
        }
    }

    private fun refreshWebView() {
        val getTokenStream = interactor.getParkingToken()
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
        if (error.getNetworkError().custom == NetworkError.Custom.ParkingToken) {
            interactor.clearParkingConsent()
        }
        view?.showErrorDialog(error.getNetworkError().message)
    }

    override fun getKoin() = super.getKoin()
}
