/*
 * Koin definition function that creates an UpdateSentryScopeUseCase from the IGuestRepository
 * available in the scope.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.common.usecase.IUpdateSentryScopeUseCase
import it.quanolio.shopping.domain.common.usecase.UpdateSentryScopeUseCase
import it.quanolio.shopping.repository.IGuestRepository

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x8 :
    (Scope, ParametersHolder) -> IUpdateSentryScopeUseCase {
    /**
     * The ParametersHolder is never read, and the return type is IUpdateSentryScopeUseCase rather
     * than the concrete class.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IUpdateSentryScopeUseCase =
        UpdateSentryScopeUseCase(scope.get<IGuestRepository>())
}
