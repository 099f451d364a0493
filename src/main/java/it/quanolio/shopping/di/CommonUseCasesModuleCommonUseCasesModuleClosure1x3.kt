/*
 * Koin definition function that provides an IObserveBalanceUseCase by constructing an
 * ObserveBalanceUseCase over the scope's IGuestRepository.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.common.usecase.balance.IObserveBalanceUseCase
import it.quanolio.shopping.domain.common.usecase.balance.ObserveBalanceUseCase
import it.quanolio.shopping.repository.IGuestRepository

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x3 :
    (Scope, ParametersHolder) -> IObserveBalanceUseCase {
    /**
     * The function's result type is the interface, which hides the concrete class from whatever
     * registers this function.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IObserveBalanceUseCase =
        ObserveBalanceUseCase(scope.get<IGuestRepository>())
}
