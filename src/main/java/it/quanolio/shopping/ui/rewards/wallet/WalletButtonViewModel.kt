package it.quanolio.shopping.ui.rewards.wallet

import a6.a_2
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.p_2
import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.voucher.IObserveVouchersCountUseCase
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

@StabilityInferred(parameters = 0)
internal class WalletButtonViewModel(private val eventsLogger: IEventsLogger,
                                     private val compositeDisposable: a_2,
                                     observeVouchersCount: IObserveVouchersCountUseCase,
                                     getString: IGetStringUseCase
) : NavigationViewModel<WalletButtonDestinations>() {

    private val _availableVouchersText: MutableLiveData<String> = MutableLiveData()
    val availableVouchersText: LiveData<String> = _availableVouchersText

    init {
        val vouchersCount: p_2<Int> = observeVouchersCount()
            .subscribeOn(w6.a_2.b())
        val vouchersCountText: p_2<Int> = vouchersCount.doOnNext {
            _availableVouchersText.postValue(getString(R.string.available_vouchers, it))
        }
        compositeDisposable.b(vouchersCountText.subscribeSafe())
    }

    fun onButtonClick() {
        eventsLogger.logClickEvent(AnalyticsEvent.TypeEnum.CLICKED_WALLET)
        emitNavigationEvent(Wallet)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.e()
    }
}
