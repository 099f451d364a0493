/*
 * Tells Koin how to build the voucher redemption use case and the voucher details content view
 * model.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import it.quanolio.shopping.domain.voucher.IRedeemVoucherUseCase
import it.quanolio.shopping.domain.voucher.RedeemVoucherUseCase
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module

val voucherModule = module {

    factory<IRedeemVoucherUseCase> {
        RedeemVoucherUseCase(
            get(qualifier(RxSchedulerType.MAIN)),
            get(qualifier(RxSchedulerType.IO)),
            get(),
            get()
        )
    }

    // The navigator is not resolved from Koin, so the caller must pass it as a parameter when
    // requesting this view model.
    viewModel<VoucherDetailsContentViewModel> { (navigator: IVoucherDetailsNavigator) ->
        VoucherDetailsContentViewModel(
            navigator,
            get(),
            get(),
            get()
        )
    }
}
