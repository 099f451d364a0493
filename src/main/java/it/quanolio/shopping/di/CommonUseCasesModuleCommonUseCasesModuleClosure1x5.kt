/*
 * Koin definition function that creates an ObserveVouchersCountUseCase over the scope's guest
 * repository and hands it back as IObserveVouchersCountUseCase.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.voucher.IObserveVouchersCountUseCase
import it.quanolio.shopping.domain.voucher.ObserveVouchersCountUseCase
import it.quanolio.shopping.repository.IGuestRepository

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x5 :
    (Scope, ParametersHolder) -> IObserveVouchersCountUseCase {
    /**
     * Only the scope is consulted, and a missing IGuestRepository definition makes scope.get
     * throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IObserveVouchersCountUseCase =
        ObserveVouchersCountUseCase(scope.get<IGuestRepository>())
}
