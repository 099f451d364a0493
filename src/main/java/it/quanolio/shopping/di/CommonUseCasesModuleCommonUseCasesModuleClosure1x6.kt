/*
 * Koin definition function that produces a GetBalanceUseCase backed by the IGuestRepository
 * resolved from the given scope.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.common.usecase.balance.GetBalanceUseCase
import it.quanolio.shopping.domain.common.usecase.balance.IGetBalanceUseCase
import it.quanolio.shopping.repository.IGuestRepository

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x6 :
    (Scope, ParametersHolder) -> IGetBalanceUseCase {
    /**
     * Runtime parameters are unused, and the result is typed as IGetBalanceUseCase.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IGetBalanceUseCase =
        GetBalanceUseCase(scope.get<IGuestRepository>())
}
