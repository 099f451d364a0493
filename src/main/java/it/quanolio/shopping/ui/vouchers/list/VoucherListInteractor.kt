/*
 * Supplies the voucher list screen with the vouchers of the locally stored guest and records when
 * that screen starts and stops being viewed.
 */
package it.quanolio.shopping.ui.vouchers.list

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VoucherListInteractor
    : BaseRxInteractor(), VoucherListContract.Interactor, KoinComponent {

    private val guestRepository: IGuestRepository by inject()

    // Reads the repository on each call. A missing local guest and a null voucher list both yield
    // an empty list, never null.
    override fun getVouchers(): List<Voucher> =
        guestRepository.getLocalGuest()?.vouchers ?: emptyList()

    override fun logStartView() {
        Events.startView(AnalyticsEvent.ScreenEnum.VOUCHERS)
    }

    override fun logStopView() {
        Events.stopView(AnalyticsEvent.ScreenEnum.VOUCHERS)
    }
}
