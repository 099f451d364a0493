/*
 * Backs the wallet button: in init it subscribes to the voucher count stream and turns each count
 * into a localized label exposed through availableVouchersText, and on click it logs an analytics
 * event and emits the Wallet destination. The subscription is held in the injected
 * CompositeDisposable and cleared when the view model is cleared.
 */
package it.quanolio.shopping.ui.rewards.wallet

import io.reactivex.disposables.CompositeDisposable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.voucher.IObserveVouchersCountUseCase
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import io.reactivex.schedulers.Schedulers

@StabilityInferred(parameters = 0)
internal class WalletButtonViewModel(private val eventsLogger: IEventsLogger,
                                     private val compositeDisposable: CompositeDisposable,
                                     observeVouchersCount: IObserveVouchersCountUseCase,
                                     getString: IGetStringUseCase
) : NavigationViewModel<WalletButtonDestinations>() {

    private val _availableVouchersText: MutableLiveData<String> = MutableLiveData()
    val availableVouchersText: LiveData<String> = _availableVouchersText

    init {
        // subscribeOn moves the subscription to the io scheduler, so counts can arrive off the
        // main thread.
        val vouchersCount: Observable<Int> = observeVouchersCount.invoke()
            .subscribeOn(Schedulers.io())
        val vouchersCountText: Observable<Int> = vouchersCount.doOnNext {
            // postValue is needed because this may run on a background thread; a count of 3
            // becomes the available_vouchers string formatted with 3, and if several values are
            // posted before the main thread runs, only the latest is delivered.
            _availableVouchersText.postValue(getString(R.string.available_vouchers, it))
        }
        // Keeping the disposable lets onCleared stop the count stream.
        compositeDisposable.add(vouchersCountText.subscribeSafe())
    }

    fun onButtonClick() {
        eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_WALLET)
        emitNavigationEvent(Wallet)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the init subscription; without it the stream would keep posting to a view model
        // that is gone.
        compositeDisposable.clear()
    }
}
