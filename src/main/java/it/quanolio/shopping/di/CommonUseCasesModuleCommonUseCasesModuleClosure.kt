/*
 * Registers thirteen common use cases on a Koin module as factories, so every injection builds a
 * fresh instance. It is a function from `Module` to `Unit`, so it can be passed wherever a
 * module-building block is expected. Calling `invoke` adds the bindings to the module it receives.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.domain.action.IGetActionsFromTodayUseCase
import it.quanolio.shopping.domain.common.usecase.IGetOpeningHoursUseCase
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.common.usecase.IHasCnCEnabledUseCase
import it.quanolio.shopping.domain.common.usecase.IObserveTierUseCase
import it.quanolio.shopping.domain.common.usecase.IUpdatePushBackendsUseCase
import it.quanolio.shopping.domain.common.usecase.IUpdateSentryScopeUseCase
import it.quanolio.shopping.domain.common.usecase.IUserSignedInUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IGetBalanceUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IObserveBalanceUseCase
import it.quanolio.shopping.domain.common.usecase.dataload.IRefreshOrganizationUseCase
import it.quanolio.shopping.domain.mall_switch.ISwitchMallUseCase
import it.quanolio.shopping.domain.voucher.IObserveVouchersCountUseCase
import org.koin.core.module.Module
/**
 * Declared as an object, so the one function value is shared by every caller.
 */
internal object CommonUseCasesModuleCommonUseCasesModuleClosure : (Module) -> Unit {
    override fun invoke(module: Module) {
        // `with(module)` makes each `factory` call register on the module passed in, not on any
        // other.
        with(module) {
            // The type argument sets the interface the instance is bound under, and the definition
            // passed by name supplies the instance that is built.
            factory<IGetStringUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x1)
            factory<IUserSignedInUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x2)
            factory<IObserveBalanceUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x3)
            factory<IObserveTierUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x4)
            factory<IObserveVouchersCountUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x5)
            factory<IGetBalanceUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x6)
            factory<IRefreshOrganizationUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x7)
            factory<IUpdateSentryScopeUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x8)
            factory<IUpdatePushBackendsUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x9)
            factory<IHasCnCEnabledUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x10)
            factory<IGetOpeningHoursUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x11)
            factory<IGetActionsFromTodayUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x12)
            // Each binding has its own definition reference, so changing one leaves the others
            // untouched.
            factory<ISwitchMallUseCase>(definition = CommonUseCasesModuleCommonUseCasesModuleClosure1x13)
        }
    }
}
