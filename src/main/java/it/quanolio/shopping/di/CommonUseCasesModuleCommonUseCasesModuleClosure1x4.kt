/*
 * Koin definition function that builds an ObserveTierUseCase from the IGuestRepository in the
 * scope and returns it as IObserveTierUseCase.
 */
package it.quanolio.shopping.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import it.quanolio.shopping.domain.common.usecase.IObserveTierUseCase
import it.quanolio.shopping.domain.common.usecase.ObserveTierUseCase
import it.quanolio.shopping.repository.IGuestRepository

internal object CommonUseCasesModuleCommonUseCasesModuleClosure1x4 :
    (Scope, ParametersHolder) -> IObserveTierUseCase {
    /**
     * Parameters are ignored, and the guest repository is looked up anew on each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IObserveTierUseCase =
        ObserveTierUseCase(scope.get<IGuestRepository>())
}
