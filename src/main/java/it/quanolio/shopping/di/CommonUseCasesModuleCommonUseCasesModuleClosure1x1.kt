/*
 * Supplies an IGetStringUseCase for Koin by wrapping the scope's IResourceProvider in a new
 * GetStringUseCase.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.common.usecase.GetStringUseCase
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.util.resource.IResourceProvider

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x1 :
    (Scope, ParametersHolder) -> IGetStringUseCase {
    /**
     * The parameters holder is ignored, and a missing IResourceProvider definition makes scope.get
     * throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IGetStringUseCase =
        GetStringUseCase(scope.get<IResourceProvider>())
}
