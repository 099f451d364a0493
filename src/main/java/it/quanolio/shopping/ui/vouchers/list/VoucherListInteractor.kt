package it.quanolio.shopping.ui.vouchers.list

import b5.a_2
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VoucherListInteractor
    : a_2(), VoucherListContract.Interactor, KoinComponent {

    private val guestRepository: IGuestRepository by inject()

    override fun getVouchers(): List<Voucher> =
        guestRepository.getLocalGuest()?.vouchers ?: emptyList()

    override fun logStartView() {
        Events.startView(AnalyticsEvent.ScreenEnum.VOUCHERS)
    }

    override fun logStopView() {
        Events.stopView(AnalyticsEvent.ScreenEnum.VOUCHERS)
    }
}
