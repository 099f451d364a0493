/*
 * Koin module that builds WalletButtonViewModel with its four constructor dependencies taken from
 * the container and returns a new GetVouchersUseCase for each IGetVouchersUseCase request.
 */
package it.quanolio.shopping.ui.rewards.wallet

import it.quanolio.shopping.ui.rewards.wallet.usecase.GetVouchersUseCase
import it.quanolio.shopping.ui.rewards.wallet.usecase.IGetVouchersUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal val walletModule: Module = module {
    viewModel { WalletButtonViewModel(get(), get(), get(), get()) }
    factory<IGetVouchersUseCase> {
        GetVouchersUseCase(get())
    }
}
